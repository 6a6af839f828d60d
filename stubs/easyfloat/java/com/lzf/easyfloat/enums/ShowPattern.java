// Stand-in for EasyFloat 2.x (com.lzf.easyfloat): where a float shows: on the current activity only, while the app is
// in the foreground, in the background only, or all the time.
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    CURRENT_ACTIVITY,
    FOREGROUND,
    BACKGROUND,
    ALL_TIME
}
