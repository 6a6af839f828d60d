/*
 * Base activity for data-bound view-model screens. It shows tip messages that are not empty and
 * installs a Material toolbar as the action bar, routing its back-arrow and menu clicks.
 */
package com.dratemex.base;

import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.dratemex.base.vm.BaseMvpViewModel;
import com.dratemex.lib.base.BaseFrameActivity;
import com.dratemex.utils.UtilTips;

public abstract class BaseMvpActivity<VM extends BaseMvpViewModel, VB extends ViewDataBinding> extends BaseFrameActivity<VM, VB> implements Toolbar.OnMenuItemClickListener {

  @Override
  protected int initVariableId() {
    return 0;
  }

    @Override
    protected void showTips(CharSequence msg) {
        // Null or empty messages are dropped instead of showing a blank tip.
        if (!TextUtils.isEmpty(msg)) {
            UtilTips.showTips(msg.toString());
        }
    }

    /**
     * Registers the toolbar as the action bar first. Back-arrow taps then go to the listener, with
     * the toolbar as the view, or finish the activity when the listener is null.
     */
    protected void setSupportToolbar(final MaterialToolbar supportToolbar, final View.OnClickListener listener) {
        setSupportActionBar(supportToolbar);
        supportToolbar.setNavigationOnClickListener(v->{
            if (listener != null) {
                listener.onClick(supportToolbar);
            } else {
                finish();
            }
        });
        supportToolbar.setOnMenuItemClickListener(this);
    }

    protected void setSupportToolbar(final MaterialToolbar supportToolbar) {
        setSupportToolbar(supportToolbar,null);
    }

    /**
     * By default every menu item is reported as unhandled; subclasses override this to act on
     * toolbar items.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}
