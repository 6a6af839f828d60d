package com.dratemex.mvp.plugin.packs.view;

import com.dratemex.base.IBaseView;

public interface ImageLocalLoadPreView extends IBaseView {
}
