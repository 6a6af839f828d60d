/*
 * ItemTouchHelper callback that hands moves and swipes to an ItemTouchAdapter, fades and slides
 * rows while swiping, and clears an item's background while it is selected. When the gesture ends
 * it restores alpha and the recorded background, then tells the optional OnDragListener.
 * Long-press dragging is switched off, so a drag starts only when the caller asks ItemTouchHelper
 * to start one.
 */
package com.cyrorel.lib.views.drag;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class OnDragItemTouchCallback extends ItemTouchHelper.Callback {

    public interface ItemTouchAdapter {
        void onMove(int fromPosition, int toPosition);

        void onSwiped(int position);
    }

    public interface OnDragListener {
        void onFinishDrag();
    }

    private final ItemTouchAdapter itemTouchAdapter;
    private OnDragListener onDragListener;

    public OnDragItemTouchCallback(ItemTouchAdapter itemTouchAdapter) {
        this.itemTouchAdapter = itemTouchAdapter;
    }


    public OnDragItemTouchCallback setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
        return this;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grid layouts may drag in all four directions, other layout managers only up and down;
        // the swipe directions are zero in both cases.
        if(recyclerView.getLayoutManager() instanceof GridLayoutManager)
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        else
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        // Returning true tells ItemTouchHelper the move was accepted, whatever the adapter did
        // with the two positions.
        itemTouchAdapter.onMove(fromPosition, toPosition);

        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        itemTouchAdapter.onSwiped(position);
    }


    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Opacity falls linearly with horizontal offset: a 400-pixel-wide row dragged 100
            // pixels has alpha 0.75, and reaches 0 at a full width.
            final float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    private Drawable background = null;
    // Color.WHITE (-1) marks that no original background has been recorded yet
    private int bkcolor = Color.WHITE;

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // On a non-idle selection the original background is recorded: the drawable if
        // present, otherwise TRANSPARENT in bkcolor; the item is then cleared to transparent.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if(background == null && bkcolor == Color.WHITE) {
                Drawable bk = null;
                if((bk = viewHolder.itemView.getBackground())==null)
                    bkcolor = Color.TRANSPARENT;
                else
                    background = bk;
            }
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The recorded background is reapplied to the item whose gesture ends here, then the
        // record is reset for the next selection.
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(1.0f);
        if(background != null)
            viewHolder.itemView.setBackground(background);
        if(bkcolor != Color.WHITE)
            viewHolder.itemView.setBackgroundColor(bkcolor);
        background = null;
        bkcolor = Color.WHITE;
        // Fires after every drag or swipe that ends, not only after a position change.
        if(onDragListener != null)
            onDragListener.onFinishDrag();
    }
}
