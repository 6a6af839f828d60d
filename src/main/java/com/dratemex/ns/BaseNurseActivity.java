/*
 * Base activity for nurse screens: it styles the window and status bar, and it supplies the
 * binding id for the layout's viewModel variable. The window tint is applied before
 * super.onCreate, and the status bar is styled once initViewAndData runs.
 */
package com.dratemex.ns;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.dratemex.base.BaseMvpActivity;
import com.dratemex.ns.vm.BaseNurseViewModel;
import com.dratemex.nurseinternet.BR;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.SystemUtils;
import com.cyrorel.lib.bar.java.UltimateBarX;
import com.cyrorel.lib.core.utils.HResUtils;

public class BaseNurseActivity<VM extends BaseNurseViewModel, VB extends ViewDataBinding>
        extends BaseMvpActivity<VM, VB> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the window is configured before any setup the superclass
        // does.
        SystemUtils.setTintStatusHideHint(getWindow());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        isFitWindow();
    }

    protected void isFitWindow() {
        // Styles only the status bar: it fits the window, sets light to false and uses the color
        // from defaultBgColor, which subclasses may override.
        UltimateBarX.statusBarOnly(this)
                .fitWindow(true)
                .light(false)
                .color(defaultBgColor())
                .apply();
    }

    protected int defaultBgColor(){
        return HResUtils.getIntColor(R.color.ToolbarBgColor);
    }

    @Override
    protected int initVariableId() {
        // Returns the BR id of the layout variable that receives the view model.
        return BR.viewModel;
    }

}
