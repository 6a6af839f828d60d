/*
 * Vertical gap (in dp) between the items of a list: every item but the last gets the space below it.
 */
package com.dratemex.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceVerItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceVerItemDecoration(int spaceDp) {
        this.space = SpaceItemDecoration.dp2px(spaceDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        outRect.bottom = position < count - 1 ? space : 0;
    }
}
