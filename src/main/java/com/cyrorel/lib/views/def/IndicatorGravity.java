/*
 * Int constants for where the indicator sits; values are spaced by two rather than consecutive, so
 * compare against the names.
 */
package com.cyrorel.lib.views.def;

public interface IndicatorGravity {
        /**
         *       **
         *    -------
         */
    public static final int CENTER = 0;
        /**
         *       **
         * -------
         *       **
         */
    public static final int START = 2;
        /**
         *       **
         *       -------
         *       **
         */
    public static final int END = 4;
}
