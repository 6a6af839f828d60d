package com.dratemex.mvp.plugin.update.vm;

import com.dratemex.base.IBaseView;

/**
 * Verifying the current phone number; a passed check arrives through onSuccess.
 */
public interface ChangeCheckPhoneView extends IBaseView {
}
