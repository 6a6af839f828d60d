/*
 * Puts a SwipeMenuListView inside the pull-to-refresh base in the same way as the plain list
 * wrapper. createRefreshableView builds the list, keeps it in lv and hands it to the base, and the
 * forwarding methods then act on lv.
 */
package com.dratemex.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.dratemex.nurseinternet.R;

public class RefreshSwipeMemuListView extends PullToRefreshAdapterViewBase<SwipeMenuListView> {


	/**
	 * Null until createRefreshableView runs; the forwarding methods below depend on it being set.
	 */
	public SwipeMenuListView lv;

	public RefreshSwipeMemuListView(Context context) {
		super(context);

	}

	public RefreshSwipeMemuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RefreshSwipeMemuListView(Context context, Mode mode) {
		super(context, mode);
	}

	public RefreshSwipeMemuListView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	public Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected SwipeMenuListView createRefreshableView(Context context,
													  AttributeSet attrs) {
		// Only the divider is removed, the background colour set and android.R.id.list given as
		// the id; no transcript mode, cache colour hint or selector is set here.
		lv = new SwipeMenuListView(context);
		lv.setDivider(null);
		lv.setDividerHeight(0);
		lv.setBackgroundResource(R.color.backgroud);
		lv.setId(android.R.id.list);
		return lv;
	}


	public void setSelection(int position) {
		lv.setSelection(position);
	}

	public void setCacheColorHint(int color) {
		lv.setCacheColorHint(color);
	}

	public void setOnItemLongClickListener(
			AdapterView.OnItemLongClickListener listener) {
		lv.setOnItemLongClickListener(listener);
	}






}
