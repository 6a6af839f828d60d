/*
 * BaseQuickAdapter that puts each SettingModel's name into the textView of an
 * activity_setting_item row; the library calls convert for each row it binds.
 */
package com.dratemex.md.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.SettingModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class SettingAdapter extends BaseQuickAdapter<SettingModel,BaseViewHolder> {
	Context context;

	@Override
	protected void convert(BaseViewHolder helper, SettingModel item) {
		TextView which = (TextView) helper.getView(R.id.textView);
		which.setText(item.getName());
	}

	public SettingAdapter(Context context,List<SettingModel> list) {
		super(R.layout.activity_setting_item, list);
		this.context = context;
	}



}
