/*
 * Adapter for batch lists: each row shows a MyBatch's technology, trainer, date and time, plus an
 * icon picked from the technology text. getView inflates the row layout only when no view is
 * recycled, caches the five child views in a ViewHolder stored as the view's tag, and on reuse
 * only rebinds values. getItem returns the MyBatch itself.
 */
package com.solnerel.myapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Read-only batch rows for the students' lists: technology, trainer, date and time with the
 * technology icon. getItem gives the MyBatch, which the row tap casts back.
 */
public class CustomAdapterBatches extends BaseAdapter {

	/**
	 * Kept by reference, so all three list methods read the caller's list as it stands.
	 */
	private ArrayList<MyBatch> myList;

	LayoutInflater layoutInflater;

	public CustomAdapterBatches(Context mActivity, ArrayList<MyBatch> list){
		myList = list;
		layoutInflater = LayoutInflater.from(mActivity);
	}

	@Override
	public int getCount() {
		return myList.size();
	}

	@Override
	public Object getItem(int position) {
		return myList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			// With a null parent, the layout_ parameters on the row's root are ignored.
			convertView = layoutInflater.inflate(R.layout.custom_list_batches, null);
			holder = new ViewHolder();
			// Bound below as: cn shows the technology, cp the trainer, ct the date and cdate the
			// time.
			holder.cn = convertView.findViewById(R.id.mycomapanyname);
			holder.cp = convertView.findViewById(R.id.myprofilename);
			holder.ct = convertView.findViewById(R.id.mytechnologyname);
			holder.cdate = convertView.findViewById(R.id.mydate);
			holder.imageView = convertView.findViewById(R.id.list_image);
			// The tag lets the else branch reuse the lookups without calling findViewById again.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		MyBatch myObj = myList.get(position);
		holder.cn.setText(myObj.getBatchtechnology());
		holder.cp.setText(myObj.getBatchtrainer());
		holder.ct.setText(myObj.getBatchdate());
		holder.cdate.setText(myObj.getBatchtime());

		// The same icons as the staff lists: the first matching substring wins.
		if (myObj.getBatchtechnology().contains("Java")) {
			// Matching is by case-sensitive substring, so "Advance_Java" gets the Java icon, and a
			// technology naming both Java and Android gets Java because Java is tested first.
			holder.imageView.setImageResource(R.drawable.imagesjavas);
		} else if (myObj.getBatchtechnology().contains("Android")) {
			holder.imageView.setImageResource(R.drawable.imagesandroids);
		} else if (myObj.getBatchtechnology().contains("PHP")) {
			holder.imageView.setImageResource(R.drawable.imagesphp);
		} else if (myObj.getBatchtechnology().contains("DotNet")) {
			holder.imageView.setImageResource(R.drawable.imagesdotnet);
		} else if (myObj.getBatchtechnology().contains("Hadoop")) {
			holder.imageView.setImageResource(R.drawable.imageshadoop);
		} else if (myObj.getBatchtechnology().contains("I_Phone")) {
			holder.imageView.setImageResource(R.drawable.downloadiphone);
		} else if (myObj.getBatchtechnology().contains("Testing")) {
			holder.imageView.setImageResource(R.drawable.imagestesting);
		} else {
			// Any technology that contains none of the seven substrings, including an empty one,
			// gets the default logo.
			holder.imageView.setImageResource(R.drawable.dipslogo);
		}
		return convertView;
	}

	static class ViewHolder{
		TextView cn;
		TextView cp;
		TextView ct;
		TextView cdate;
		ImageView imageView;
	}
}
