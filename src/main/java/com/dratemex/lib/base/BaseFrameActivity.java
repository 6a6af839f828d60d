/*
 * Connects the view model's one-shot events to the activity: it observes showMsgEvent and
 * startServiceEvent once super.setListener has run. Messages go to showTips, and service requests
 * are unpacked from the class-and-bundle map and started with an Intent. Observers are tied to
 * this activity's lifecycle, so events arrive only while it is active.
 */
package com.dratemex.lib.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import com.dratemex.lib.base.vm.BaseFrameViewModel;
import com.cyrorel.mvvm.base.BaseRabbitActivity;
import com.cyrorel.mvvm.base.vm.BaseViewModel;

import java.util.Map;

public abstract class BaseFrameActivity<VM extends BaseFrameViewModel, VB extends ViewDataBinding>
        extends BaseRabbitActivity<VM, VB> {

    @Override
    public void setListener() {
        super.setListener();

        viewModel.showMsgEvent.observe(this, new Observer<CharSequence>() {
            @Override
            public void onChanged(@Nullable CharSequence charSequence) {
                // showTips does nothing here; subclasses override it to show the message.
                showTips(charSequence);
            }
        });

        viewModel.startServiceEvent.observe(this, new Observer<Map>() {
            @Override
            public void onChanged(@Nullable Map map) {
                // The map is built by BaseFrameViewModel.startService. BUNDLE is absent when no
                // bundle was given, so bundle is null and no extras are added.
                Class<?> cls = (Class<?>) map.get(BaseViewModel.ParameterField.CLASS);
                Bundle bundle = (Bundle) map.get(BaseViewModel.ParameterField.BUNDLE);
                startService(cls, bundle);
            }
        });
    }

    protected void showTips(CharSequence charSequence) {

    }

    /**
     * Builds an explicit Intent for cls and hands it to the framework's startService(Intent)
     * overload.
     */
    protected void startService(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startService(intent);
    }

    /**
     * 隐藏键盘
     * @param editText
     */
    public void hideSoftKeyBoard(EditText editText) {
        // A null editText is ignored. The window token comes from the field, so the keyboard is
        // hidden for the window that holds it.
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
