/*
 * List presenter for the notice screen, tied to a NoticeView through the base list presenter;
 * loadData takes a caller-supplied Context.
 */
package com.dratemex.md.modules.notice.presenter;

import android.content.Context;

import com.dratemex.md.modules.notice.view.NoticeView;
import com.dratemex.mvp.list.presenter.BaseListPresenter;

public class NoticePresenter extends BaseListPresenter<NoticeView> {

    public NoticePresenter(NoticeView mBaseView) {
        super(mBaseView);
    }

    public void loadData(Context context) {
    }

}
