/*
 * Spinner adapter that shows each MyObject's name in the platform's dropdown row layout; getItem
 * hands back the MyObject itself from the same list that getView reads.
 */
package com.solnerel.myapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Spinner adapter over MyObject entries; getItem gives the MyObject itself, which the selection
 * listeners cast back.
 */
public class CustomAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so getCount and getView read whatever the caller's list holds
	 * when they run.
	 */
	private ArrayList<MyObject> myList;

	LayoutInflater layoutInflater;

	public CustomAdapter(Context mActivity, ArrayList<MyObject> list){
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
		// The id is just the position, so an entry's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// A recycled view is reused as it is and only its text is replaced. The cast below
			// works because this platform layout's root is itself a TextView.
			convertView = layoutInflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
		}
		((TextView) convertView).setText(myList.get(position).getName());
		return convertView;
	}
}
