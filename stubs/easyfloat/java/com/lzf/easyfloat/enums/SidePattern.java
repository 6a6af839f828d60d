// Stand-in for EasyFloat 2.x (com.lzf.easyfloat): where a dragged float settles when let go.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    /** Stays where it is dropped. */
    DEFAULT,
    /** Moves to the nearer of the left and right edges. */
    RESULT_HORIZONTAL,
    /** Moves to the nearer of the top and bottom edges. */
    RESULT_VERTICAL,
    /** Moves to the nearest edge. */
    RESULT_SIDE
}
