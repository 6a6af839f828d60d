package com.dratemex.md.modules.preview.view;

import com.dratemex.base.IBaseView;

/**
 *图片预览View接口
 */

public interface ImagePreView extends IBaseView {
}
