package com.dratemex.mvp.list.view;

import com.dratemex.base.IBaseView;

/**
 * A list screen; list screens extend it with their data callbacks.
 */
public interface BaseListView extends IBaseView {
}
