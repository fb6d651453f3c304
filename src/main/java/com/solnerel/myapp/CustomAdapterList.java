/*
 * Shows a list of Placements rows in a list widget. The constructor keeps the caller's list and a
 * layout inflater, and getCount and getItem read that list directly. getView inflates a new row or
 * reuses one, fills its text fields from one Placements object and picks an icon from its
 * technology text.
 */
package com.solnerel.myapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class CustomAdapterList extends BaseAdapter {

	/**
	 * Held by reference and not copied, so the caller's later edits to the list change what
	 * getCount and getView report once the widget asks again.
	 */
	private ArrayList<Placements> myList;

	 LayoutInflater layoutInflater;
	
	Context activity;

	static String mydata;

	public CustomAdapterList(Context mActivity,ArrayList<Placements> list){
		
		activity = mActivity;
	  	myList = list; 
	    
	    try {
	    	// Any context supplies the inflater; only a failure to get one is caught here, a toast
	    	// is shown and layoutInflater stays null.
	    	layoutInflater = LayoutInflater.from(activity);
		} catch (Exception e) {
			
			Toast.makeText(activity, "List Problem", Toast.LENGTH_LONG).show();
		} 
	      
	}// constructor ends  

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
		// The row position doubles as the id, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		
		// A null convertView means no recycled row is available; otherwise the holder stored in
		// the row's tag avoids repeating the findViewById lookups.
		if(convertView == null){
			
			convertView = layoutInflater.inflate(R.layout.customlistplace, null);
			
			holder = new ViewHolder();
			
			holder.cn = convertView.findViewById(R.id.mycomapanyname);		
			holder.cp = convertView.findViewById(R.id.myprofilename);
			holder.ct = convertView.findViewById(R.id.mytechnologyname);
			holder.cdate = convertView.findViewById(R.id.mydate);
			holder.ctime = convertView.findViewById(R.id.mytime);
			holder.delimage = convertView.findViewById(R.id.deletebutton);
			holder.imageView = convertView.findViewById(R.id.list_image);
			
			convertView.setTag(holder);
			
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Every text field and the image are set below, so a recycled row keeps nothing from the
		// item it showed before.
		Placements myObj = myList.get(position);
		
		
		holder.cn.setText(myObj.getCompanyname());
		holder.cp.setText(myObj.getProfile());
		holder.ct.setText(myObj.getTechnology());
		holder.cdate.setText(myObj.getDate());
		holder.ctime.setText(myObj.getTime());
		
		
		//displaying the technologies
		
		if (myObj.getTechnology().contains("Java")) {
			
			holder.imageView.setImageResource(R.drawable.imagesjavas);
			
		} else if (myObj.getTechnology().contains("Android")) {

			holder.imageView.setImageResource(R.drawable.imagesandroids);

		} else if (myObj.getTechnology().contains("PHP")) {

			holder.imageView.setImageResource(R.drawable.imagesphp);

		} else if (myObj.getTechnology().contains("DotNet")) {

			holder.imageView.setImageResource(R.drawable.imagesdotnet);

		} else if (myObj.getTechnology().contains("Hadoop")) {

			holder.imageView.setImageResource(R.drawable.imageshadoop);

		} else if (myObj.getTechnology().contains("I_Phone")) {
			holder.imageView.setImageResource(R.drawable.downloadiphone);

		} else if (myObj.getTechnology().contains("Testing")) {

			holder.imageView.setImageResource(R.drawable.imagestesting);

		} else {
			holder.imageView.setImageResource(R.drawable.dipslogo);
		}
		
		return convertView;
		
	}// getview ends
	
	


	/**
	 * Caches one row's child views and is stored as that row's tag in getView.
	 */
	static class ViewHolder{
		
		
		TextView cn;
		TextView cp;
		TextView ct;
		TextView cdate;
		TextView ctime;
		ImageView delimage;
		ImageView imageView;
		
	}


}// class ends
