/*
 * View contract for the notice list, adding nothing beyond the base list view.
 */
package com.dratemex.md.modules.notice.view;

import com.dratemex.mvp.list.view.BaseListView;

public interface NoticeView extends BaseListView {
}
