/*
 * Wraps a plain ListView in the pull-to-refresh base so the list refreshes on a vertical pull. The
 * base obtains its inner view through createRefreshableView, which builds and styles the ListView
 * and also keeps it in the public field lv. Every other method forwards to lv, so all of them rely
 * on that call having already run.
 */
package com.dratemex.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.dratemex.nurseinternet.R;

public class RefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    /**
     * Holds the same ListView returned to the base class; it is null until createRefreshableView
     * assigns it.
     */
    public ListView lv;

    public RefreshListView(Context context) {
        super(context);

    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public RefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ListView createRefreshableView(Context context,
                                             AttributeSet attrs) {
        // The list gets no divider, a fixed background colour and a transparent selector; a cache
        // colour hint of 0 stops the list from using a solid fade colour, so the background shows
        // while scrolling.
        lv = new ListView(context);
        lv.setDivider(null);
        lv.setDividerHeight(0);
        lv.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        lv.setBackgroundResource(R.color.backgroud);
        lv.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        lv.setCacheColorHint(0);
        lv.setSelector(R.color.transparent);
        // Giving the inner list the standard android.R.id.list id lets lookups by that id find it.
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

    public int getFirstVisiblePosition() {
        return lv.getFirstVisiblePosition();
    }

    public int getLastVisiblePosition() {

        return lv.getLastVisiblePosition();
    }

    public Object getItemAtPosition(int position) {

        return lv.getItemAtPosition(position);
    }

    public int getCount() {
        return lv.getCount();
    }

    public ListAdapter getAdapter() {
        return lv.getAdapter();
    }

    /**
     * Index i counts the children now on screen, not adapter positions; e.g. if the first visible
     * position is 10, i = 0 returns the row view for item 10.
     */
    public View getTheChildAt(int i) {
        return lv.getChildAt(i);
    }

}
