package com.dratemex.mvp.plugin.notice.view;

import com.dratemex.base.IBaseView;

/**
 * The notice list; screens that load notices extend it with their callbacks.
 */
public interface NoticePluginView extends IBaseView {
}
