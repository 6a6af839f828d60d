/*
 * Makes a horizontally scrolling list stop on whole pages (one list width each): when a drag or
 * fling ends, the list glides to the nearest page (a fling moves one page in its direction) and
 * the page listener hears the page index.
 */
package com.dratemex.smart.home.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PagingScrollHelper {

    public interface onPageChangeListener {
        void onPageChange(int index);
    }

    private RecyclerView recyclerView;
    private onPageChangeListener pageChangeListener;
    private int startOffset = 0;
    private int currentPage = 0;
    private boolean snapping = false;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                startOffset = rv.computeHorizontalScrollOffset();
                snapping = false;
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (snapping) {
                    snapping = false;
                    notifyPage();
                    return;
                }
                snapToPage();
            }
        }
    };

    private final RecyclerView.OnFlingListener flingListener = new RecyclerView.OnFlingListener() {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            int width = pageWidth();
            if (width <= 0 || velocityX == 0) {
                return false;
            }
            int page = startOffset / width + (velocityX > 0 ? 1 : -1);
            smoothToPage(page);
            return true;
        }
    };

    public void setUpRecycleView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
            this.recyclerView.setOnFlingListener(null);
        }
        this.recyclerView = recyclerView;
        recyclerView.setOnFlingListener(null);
        recyclerView.setOnFlingListener(flingListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Called after the list gets a new layout manager: the page count may have changed, so the
     * current page is brought back inside it.
     */
    public void updateLayoutManger() {
        if (recyclerView == null) {
            return;
        }
        currentPage = Math.max(0, Math.min(currentPage, pageCount() - 1));
        startOffset = currentPage * Math.max(0, pageWidth());
    }

    /**
     * Jumps to the page that holds the given item position.
     */
    public void scrollToPosition(int position) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        int pageSize = lm instanceof HorizontalPageLayoutManager ? ((HorizontalPageLayoutManager) lm).getPageSize() : 1;
        currentPage = position / pageSize;
        recyclerView.scrollToPosition(position);
        startOffset = currentPage * Math.max(0, pageWidth());
    }

    public int getCurrentPage() {
        return currentPage;
    }

    private int pageWidth() {
        return recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
    }

    private int pageCount() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof HorizontalPageLayoutManager) {
            return ((HorizontalPageLayoutManager) lm).getPageCount();
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private void snapToPage() {
        int width = pageWidth();
        if (width <= 0) {
            return;
        }
        int offset = recyclerView.computeHorizontalScrollOffset();
        smoothToPage(Math.round(offset / (float) width));
    }

    private void smoothToPage(int page) {
        int width = pageWidth();
        page = Math.max(0, Math.min(page, pageCount() - 1));
        int dx = page * width - recyclerView.computeHorizontalScrollOffset();
        currentPage = page;
        if (dx == 0) {
            notifyPage();
            return;
        }
        snapping = true;
        recyclerView.smoothScrollBy(dx, 0);
    }

    private void notifyPage() {
        if (pageChangeListener != null) {
            pageChangeListener.onPageChange(currentPage);
        }
    }
}
