/*
 * Lists doctors as "user name department" rows with a checkbox each. Checked state lives in a
 * static map from row position to Boolean. The constructor replaces that map with a fresh
 * all-false one sized to the list, so every instance shares it and each new adapter resets it.
 * getView only reads the map: the owning screen toggles entries through getIsSelected and then
 * calls notifyDataSetChanged to redraw.
 */
package com.dratemex.md.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dratemex.model.MyDoctorModel;
import com.dratemex.nurseinternet.R;

import java.util.HashMap;
import java.util.List;

public class MyDocShowAdapter extends BaseAdapter{
	private Context context;
	private List<MyDoctorModel>list;
	/**
	 * Keyed by list position rather than by doctor, so reordering or filtering the list moves
	 * selections to whichever doctor now sits at each position.
	 */
	private static HashMap<Integer, Boolean>isSelected;
	private List<Integer>mPositions;
	private int pos;
	
	public MyDocShowAdapter(Context context,List<MyDoctorModel>list,List<Integer>mPositions){
		this.context=context;
		this.list=list;
		this.mPositions=mPositions;
		isSelected=new HashMap<Integer, Boolean>();
		initDate();
	}
	
	private void initDate() {
		// Only positions present at construction get an entry; a row added later needs a key put
		// in before it is shown, since getView unboxes the stored value.
		for (int i = 0; i < list.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = convertView;
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.dialog_show_doc_item, null);
			holder.mTextView = (TextView)view.findViewById(R.id.dialog_doc_text);
			holder.mCheckBox = (CheckBox)view.findViewById(R.id.dialog_doc_checkbox);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.mTextView.setText(list.get(position).getUESR_NAME() + " " + list.get(position).getDEPT_NAME());
		// The tick is read from the map rather than kept in the recycled CheckBox, which keeps
		// each row's state tied to its position.
		holder.mCheckBox.setChecked(getIsSelected().get(position));
		return view;
	}
	
	public class ViewHolder {
		public TextView mTextView;
		public CheckBox mCheckBox;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}
	
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		MyDocShowAdapter.isSelected = isSelected;
	}
	

}
