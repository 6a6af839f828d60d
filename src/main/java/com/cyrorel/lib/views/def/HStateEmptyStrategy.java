/*
 * Supplies a Result of Empty, Content or None, plus a destroyed flag.
 */
package com.cyrorel.lib.views.def;

public interface HStateEmptyStrategy {

    Result getResult();

    boolean isDestroyed();

    enum Result {
        Empty,
        Content,
        None
    }
}
