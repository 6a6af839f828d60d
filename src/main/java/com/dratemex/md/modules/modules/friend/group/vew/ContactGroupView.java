package com.dratemex.md.modules.modules.friend.group.vew;

import com.dratemex.base.IBaseView;

/**
 * 群组接口
 */
public interface ContactGroupView extends IBaseView {
}
