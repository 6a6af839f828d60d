/*
 * Lets the launch screen open the login screen in one of two modes. Each bound command puts an int
 * "loginType" extra in a bundle, 1 for password login and 0 for face login. It then starts the
 * login screen with that bundle and calls finish() on the current screen.
 */
package com.dratemex.smart.account.vm;

import android.app.Application;
import android.os.Bundle;

import com.dratemex.ds.DataSourceRepo;
import com.dratemex.ns.vm.BaseNurseViewModel;
import com.dratemex.smart.account.LoginFaceActivity;
import com.cyrorel.mvvm.binding.command.BindingCommand;

public class LaunchViewModel extends BaseNurseViewModel {
    public LaunchViewModel(Application application, DataSourceRepo dataSourceRepo) {
        super(application, dataSourceRepo);
    }

    //点击密码登录
    public BindingCommand clickNormalLoginCommand = new BindingCommand<>(() -> {
        Bundle bundle = new Bundle();
        bundle.putInt("loginType", 1);
        startActivity(LoginFaceActivity.class,bundle);
        finish();
    });

    //点击面容登录
    public BindingCommand clickFaceLoginCommand = new BindingCommand<>(() -> {
        Bundle bundle = new Bundle();
        bundle.putInt("loginType", 0);
        startActivity(LoginFaceActivity.class,bundle);
        finish();
    });
}
