/*
 * Lays a list out in pages of rows x columns cells that sit side by side and scroll
 * horizontally: item i goes to page i / (rows*columns), filled row by row. Each page is as wide
 * as the list; the list is as tall as its rows.
 */
package com.dratemex.smart.home.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {

    private final int rows;
    private final int columns;
    private int offsetX = 0;
    private int totalWidth = 0;

    public HorizontalPageLayoutManager(int rows, int columns) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    public int getPageSize() {
        return rows * columns;
    }

    public int getPageCount() {
        int size = getItemCount();
        return size == 0 ? 0 : (size + getPageSize() - 1) / getPageSize();
    }

    private int usableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        if (count == 0 || getWidth() == 0) {
            offsetX = 0;
            totalWidth = 0;
            return;
        }
        int pageWidth = usableWidth();
        int cellWidth = pageWidth / columns;
        totalWidth = getPageCount() * pageWidth;
        offsetX = Math.max(0, Math.min(offsetX, totalWidth - pageWidth));
        int rowTop = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < count; i++) {
            int page = i / getPageSize();
            int inPage = i % getPageSize();
            int row = inPage / columns;
            int col = inPage % columns;
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, pageWidth - cellWidth, 0);
            int h = getDecoratedMeasuredHeight(child);
            rowHeight = Math.max(rowHeight, h);
            int left = getPaddingLeft() + page * pageWidth + col * cellWidth - offsetX;
            int top = rowTop + row * rowHeight;
            layoutDecorated(child, left, top, left + cellWidth, top + h);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, totalWidth - usableWidth());
        int target = Math.max(0, Math.min(max, offsetX + dx));
        int consumed = target - offsetX;
        offsetX = target;
        offsetChildrenHorizontal(-consumed);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        offsetX = position / getPageSize() * usableWidth();
        requestLayout();
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return totalWidth;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return usableWidth();
    }
}
