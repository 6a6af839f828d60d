/*
 * Confirms a scanned login by passing the inherited value and the current user's doctor id to the
 * presenter once the parent has set up the screen.
 */
package com.dratemex.md.modules.login;

import android.os.Bundle;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.mvp.plugin.login.LoginScanConfirmPluginActivity;

public class LoginScanConfirmActivity extends LoginScanConfirmPluginActivity {
    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        super.initViewAndData(savedInstanceState);
        mPresenter.getScanLogin(value, EimApplication.getCurrentUser().getDoctorId());
    }


}
