/*
 * Fills a grid from parallel arrays: each cell shows string[position] as text and, when given,
 * imageId[position] as the background of the imageview TextView. The cell count comes from string
 * alone. imageId may be null or empty to show no images; when it is non-empty it must be at least
 * as long as string.
 */
package com.dratemex.md.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratemex.nurseinternet.R;

public class MenuAdapter extends BaseAdapter {
	Context context;
	Integer[] imageId;
	String[] string;
	public MenuAdapter(Context con, String[] string,Integer[] imageId) {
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
					R.layout.simple_image_textview, null);
		}		
		TextView imageview = (TextView) gridView.findViewById(R.id.imageview);
		// A null entry in imageId leaves that cell's background as it was.
		if ( imageId!=null&& imageId.length != 0&& imageId[position]!=null) { 
			imageview.setBackgroundResource(imageId[position]);
		}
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
