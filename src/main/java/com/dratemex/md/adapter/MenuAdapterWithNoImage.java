/*
 * Shows each string of the array in its own centered text cell, using the same count, item and id
 * rules as MenuAdapter but without any image.
 */
package com.dratemex.md.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratemex.nurseinternet.R;

public class MenuAdapterWithNoImage extends BaseAdapter {
	Context context;
	Integer[] imageId;
	String[] string;
	public MenuAdapterWithNoImage(Context con, String[] string,Integer[] imageId) {
		this.imageId = imageId;
		this.string = string;
		this.context = con;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View
		gridView = convertView;
		// 初次加载view后，缓存view，以后则不再加载
		if (convertView == null) {
			gridView = LayoutInflater.from(context).inflate(
					R.layout.simple_textview_center, null);
		}		
	
		// findViewById runs on every bind because no ViewHolder is cached in the tag; a recycled
		// convertView is reused only for its inflated layout.
		TextView textview = (TextView) gridView.findViewById(R.id.textView);
		textview.setText(string[position]);		
		return gridView;
	}
	@Override
	public Object getItem(int position) {
		return string[position];
	}
	@Override
	public int getCount() {
		return string.length;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
}
