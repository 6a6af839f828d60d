/*
 * A list that shows at most getMaxItem rows while collapsed and all of them when expanded.
 */
package com.cyrorel.lib.views.def;

public interface IExpandMoreCallback {

    void expandMore(boolean flag);

    int getMaxItem();

    int getRealCount();
}
