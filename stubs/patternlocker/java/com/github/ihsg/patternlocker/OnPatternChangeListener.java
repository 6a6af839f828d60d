// Stand-in for PatternLocker (com.github.ihsg.patternlocker): the drawing of a pattern: started, a cell added,
// finished (with the cell indexes 0..8 in order), cleared.
package com.github.ihsg.patternlocker;

import java.util.List;

public interface OnPatternChangeListener {
    void onStart(PatternLockerView view);

    void onChange(PatternLockerView view, List<Integer> hitIndexList);

    void onComplete(PatternLockerView view, List<Integer> hitIndexList);

    void onClear(PatternLockerView view);
}
