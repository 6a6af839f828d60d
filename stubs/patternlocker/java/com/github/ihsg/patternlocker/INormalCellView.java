// Stand-in for PatternLocker (com.github.ihsg.patternlocker): draws a cell not yet touched.
package com.github.ihsg.patternlocker;

import android.graphics.Canvas;

public interface INormalCellView {
    void draw(Canvas canvas, CellBean cellBean);
}
