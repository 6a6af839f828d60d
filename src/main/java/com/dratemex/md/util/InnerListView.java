/*
 * A ListView inside a ScrollView that keeps the touch gesture for itself while a finger is down,
 * so the list scrolls instead of the page.
 */
package com.dratemex.md.util;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

public class InnerListView extends ListView{

	ScrollView Parentview;
	public InnerListView(Context context,ScrollView parentview){
		super(context);
		Parentview=parentview;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 当手指按下的时候
			setParentScrollAble(false);
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 当手指松开时
			setParentScrollAble(true);
			break;
		}

		return super.onInterceptTouchEvent(ev);
	}
	
	/**
	 * 是否把滚动事件交给父ScrollView
	 */
	private void setParentScrollAble(boolean enabled) {
		// Passing false on ACTION_DOWN blocks the parent from intercepting until UP or CANCEL
		// lifts the block.
		Parentview.requestDisallowInterceptTouchEvent(!enabled);
	}
}
