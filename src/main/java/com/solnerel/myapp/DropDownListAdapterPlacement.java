package com.solnerel.myapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The technology rows of the Add Job popup, each with a check box. Ticking or unticking one
 * updates AddPlacementsFragment.checkSelected and rebuilds AddPlacementsFragment.selcourse and
 * the SelectBox text as every ticked name followed by " ; ".
 */
public class DropDownListAdapterPlacement extends BaseAdapter {

	static int selectedCount = 0;

	private ArrayList<String> items;

	private TextView tv;

	LayoutInflater layoutInflater;

	public DropDownListAdapterPlacement(Context mActivity, ArrayList<String> items, TextView tv){
		this.items = items;
		this.tv = tv;
		layoutInflater = LayoutInflater.from(mActivity);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.pop_up_row, null);
		}
		((TextView) convertView.findViewById(R.id.SelectOption)).setText(items.get(position));
		CheckBox checkBox = convertView.findViewById(R.id.checkbox);
		// A recycled row still has the previous row's listener, which must not see this setChecked.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setChecked(AddPlacementsFragment.checkSelected[position]);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				AddPlacementsFragment.checkSelected[position] = isChecked;
				selectedCount += isChecked ? 1 : -1;
				String s = "";
				for (int i = 0; i < items.size(); i++){
					if (AddPlacementsFragment.checkSelected[i]){
						s = s + items.get(i) + " ; ";
					}
				}
				AddPlacementsFragment.selcourse = s;
				tv.setText(s);
			}
		});
		return convertView;
	}
}
