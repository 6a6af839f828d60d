/*
 * Launch screen activity bound to LaunchViewModel and the ActSmartWelcomeBinding layout. It adds
 * no listener or data setup beyond what the base class provides.
 */
package com.dratemex.smart.account;

import android.os.Bundle;

import com.dratemex.ns.BaseNurseActivity;
import com.dratemex.nurseinternet.databinding.ActSmartWelcomeBinding;
import com.dratemex.smart.account.vm.LaunchViewModel;

public class LaunchActivity extends BaseNurseActivity<LaunchViewModel, ActSmartWelcomeBinding> {

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {

    }
}
