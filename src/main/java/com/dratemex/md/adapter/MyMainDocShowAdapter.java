/*
 * Shows doctors as "user name department" rows using the same item layout as MyDocShowAdapter, but
 * with the checkbox hidden, so the list is display-only. Row views are recycled through a
 * ViewHolder in the view tag, and a null list counts as empty.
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

import java.util.List;

public class MyMainDocShowAdapter extends BaseAdapter{
	private Context context;
	private List<MyDoctorModel>list;
	public MyMainDocShowAdapter (Context context,List<MyDoctorModel>list){
		this.context=context;
		this.list=list;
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
		// Set on every bind; GONE takes the checkbox out of the layout instead of only making it
		// invisible.
		holder.mCheckBox.setVisibility(View.GONE);
		return view;
	}
	
	public class ViewHolder {
		public TextView mTextView;
		public CheckBox mCheckBox;
	}
}
