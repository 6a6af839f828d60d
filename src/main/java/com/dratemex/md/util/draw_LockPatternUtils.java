/* Gesture pattern <-> text: each cell becomes its index 0–8 (row × 3 + column), e.g. "0124". */
package com.dratemex.md.util;

import com.dratemex.md.view.draw_LockPatternView;

import java.util.List;

public class draw_LockPatternUtils {
    public static String ToString(List<draw_LockPatternView.Cell> pattern) {
        if (pattern == null) return "";
        StringBuilder sb = new StringBuilder();
        for (draw_LockPatternView.Cell c : pattern) sb.append(c.getRow() * 3 + c.getColumn());
        return sb.toString();
    }
}
