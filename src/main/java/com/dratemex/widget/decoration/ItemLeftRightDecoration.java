/*
 * Horizontal gap (in dp) between the items of a row: every item but the first gets the space on its left.
 */
package com.dratemex.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemLeftRightDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public ItemLeftRightDecoration(int spaceDp) {
        this.space = SpaceItemDecoration.dp2px(spaceDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = parent.getChildAdapterPosition(view) > 0 ? space : 0;
    }
}
