/*
 * BaseQuickAdapter that shows each ShortcutMessage's content. The caller chooses the row layout
 * through layoutId, so that layout must contain R.id.textView.
 */
package com.dratemex.md.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.ShortcutMessage;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class ShortMessageListAdapter extends BaseQuickAdapter<ShortcutMessage, BaseViewHolder> {
	public ShortMessageListAdapter(int layoutId, List<ShortcutMessage> list) {
		super(layoutId,list);
	}

	@Override
	protected void convert(BaseViewHolder helper, ShortcutMessage item) {
		helper.setText(R.id.textView,item.getContent());
	}


}
