/*
 * Adds drag-to-reorder and swipe-to-remove to the list adapter by implementing the item-touch
 * callback interface, working on the same list that getDataList returns. A long-click listener can
 * be stored for subclasses to call; nothing in this class calls it.
 */
package com.cyrorel.lib.views.adapter;

import android.content.Context;

import com.cyrorel.lib.views.adapter.holder.HSuperViewHolder;
import com.cyrorel.lib.views.drag.OnDragItemTouchCallback;

import java.util.Collections;

public abstract class DragBaseAdapter<T> extends HListBaseAdapter<T> implements OnDragItemTouchCallback.ItemTouchAdapter {
    private OnClickDragPreListener mOnItemDragClickListener;

    public DragBaseAdapter(Context context) {
        super(context);
    }

    public OnClickDragPreListener getOnItemDragClickListener() {
        return mOnItemDragClickListener;
    }

    public void setOnItemDragClickListener(OnClickDragPreListener mOnItemDragClickListener) {
        this.mOnItemDragClickListener = mOnItemDragClickListener;
    }

    public interface OnClickDragPreListener{
        void onLongClickBook(HSuperViewHolder helper, int pos);
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        // Adjacent swaps carry the item step by step. Moving from 1 to 4 swaps (1,2), (2,3),
        // (3,4), so the item lands at 4 and the items between shift up one place.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(getDataList(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(getDataList(), i, i - 1);
            }
        }
        // A single move notification matches the shifted order. When the two positions are equal,
        // no swap runs.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onSwiped(int position) {
        // Removes from the shared list and notifies only that position; the positions of the rows
        // after it are not rebound here.
        getDataList().remove(position);
        notifyItemRemoved(position);
    }
}
