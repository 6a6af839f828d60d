/*
 * Lists patient search matches (MySearchPat) as rows of patient name, department name and bed
 * number, recycling row views through a ViewHolder kept in the view tag. getCount and getItem
 * treat a null list as empty, so no rows are requested. getView reads the list directly and relies
 * on being called only for existing positions.
 */
package com.dratemex.md.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratemex.model.MySearchPat;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class MyDialogShowAdapter extends BaseAdapter{
	private Context context;
	private List<MySearchPat>list;
	public MyDialogShowAdapter(Context context,List<MySearchPat>list){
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
		ViewHolder holder=null;
		View view=convertView;
		if(convertView==null){
			holder=new ViewHolder();
			view=LayoutInflater.from(context).inflate(R.layout.dialog_show_item, null);
			holder.mTextView=(TextView)view.findViewById(R.id.dialog_show_item_tv);
			holder.mTextViewRoom=(TextView)view.findViewById(R.id.dialog_show_item_tv_room);
			holder.mTextViewBedNo=(TextView)view.findViewById(R.id.dialog_show_item_tv_bed);
			view.setTag(holder);
		}else{
			holder=(ViewHolder) view.getTag();
		}
		// All three fields are set on every bind so a recycled row never keeps a previous
		// patient's text.
		holder.mTextView.setText(list.get(position).getIN_PAT_NAME());	
		holder.mTextViewRoom.setText(list.get(position).getDEPT_NAME());
		holder.mTextViewBedNo.setText(list.get(position).getBED_NO());
		return view;
	}
  static class ViewHolder{
	  public TextView mTextView;
	  public TextView mTextViewRoom;
	  public TextView mTextViewBedNo;
  }
}
