package com.dratemex.mvp.plugin.mine.view;

import com.dratemex.base.IBaseView;

/**
 * The "mine" page; screens that show the app menus extend it with their callbacks.
 */
public interface MinePluginView extends IBaseView {
}
