/*
 * The three positions a collapsing toolbar can be in: expanded, collapsed or in between.
 */
package com.dratemex.md.service;

  public enum CollapsingToolbarLayoutState {
    EXPANDED,   // 展开状态
    COLLAPSED,  // 折叠状态
    INTERNEDIATE    // 中间状态
}
