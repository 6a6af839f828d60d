// Stand-in for PatternLocker (com.github.ihsg.patternlocker): draws a cell the finger has passed over.
package com.github.ihsg.patternlocker;

import android.graphics.Canvas;

public interface IHitCellView {
    void draw(Canvas canvas, CellBean cellBean, boolean isError);
}
