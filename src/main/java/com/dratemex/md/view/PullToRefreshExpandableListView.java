/*
 * Wraps an ExpandableListView in the pull-to-refresh base so vertical pulls trigger refresh. The
 * base class calls createRefreshableView to build the inner list, which is inflated from a layout
 * as a PinnedHeaderExpandableListView and kept in lv. The remaining methods forward adapter,
 * listener and position calls straight to lv, so they only work once that creation step has run.
 */
package com.dratemex.md.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.allen.expandablelistview.Swipable;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dratemex.nurseinternet.R;

public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> implements
		Swipable
{
	/**
	 * Assigned only in createRefreshableView; it stays null until the base class has built the
	 * refreshable view.
	 */
	public PinnedHeaderExpandableListView lv;

	@Override
	public final Orientation getPullToRefreshScrollDirection()
	{
		return Orientation.VERTICAL;
	}

	public PullToRefreshExpandableListView(Context context)
	{
		super(context);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PullToRefreshExpandableListView(Context context, Mode mode)
	{
		super(context, mode);
	}

	public PullToRefreshExpandableListView(Context context, Mode mode,
			AnimationStyle animStyle)
	{
		super(context, mode, animStyle);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context,
			AttributeSet attrs)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with a null parent means the layout params on the layout's root element are
		// not applied here; the base class places the returned view itself.
		lv = (PinnedHeaderExpandableListView)inflater.
				inflate(R.layout.headerexpandlistview, null);
		// Gives the inner list the platform's standard list id, replacing whatever id the layout
		// gave it.
		lv.setId(android.R.id.list);
		return lv;
	}

	
	public void setOnGroupExpandListener(ExpandableListView.OnGroupExpandListener onGroupExpandListener)
	{
		
		lv.setOnGroupExpandListener(onGroupExpandListener);
	}

	public void setAdapter(BaseExpandableListAdapter headerExpandableLvAdapter)
	{
		
		lv.setAdapter(headerExpandableLvAdapter);
	}

	public boolean isGroupExpanded(int groupPosition)
	{
		
		return lv.isGroupExpanded(groupPosition);
	}

	public int getFirstVisiblePosition()
	{
		
		return lv.getFirstVisiblePosition();
	}

	public void setOnChildClickListener(ExpandableListView.OnChildClickListener listener)
	{
		lv.setOnChildClickListener(listener);
		
	}

    public void setOnGroupClickListener(ExpandableListView.OnGroupClickListener listener) {
        lv.setOnGroupClickListener(listener);
    }
 
}
