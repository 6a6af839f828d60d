/*
 * Base activity that stores itself as mContext in onCreate and sets up the shared toolbar. It
 * finds the title and toolbar views lazily and writes the title into the separate title TextView.
 * It also installs a back arrow that runs the caller's listener, or finishes the activity when
 * none is given. A helper hides the soft keyboard for a given EditText.
 */
package com.dratemex.md.modules.modules.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dratemex.md.base.BaseActivity;
import com.dratemex.nurseinternet.R;

/**
 * @description Activity基类
 */
public abstract class BaseExtActivity extends BaseActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    protected void initToolbar(String title) {
        initToolbar(title, null);
    }

    @Override
    protected void initToolbar(String title, final View.OnClickListener onClickListener){
        // Views are looked up only while still null, so repeated calls reuse them. If a layout
        // lacks these ids, the views stay null and the steps that use them are skipped.
        if (null == mTitle){
            mTitle = (TextView) findViewById(R.id.title);
        }
        if (null == mToolbar) {
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
        }
        // A null or empty title leaves the existing text unchanged.
        if (null != mTitle && !TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        if (null != mToolbar) {
            // Clears the toolbar's own title so that only the custom title view shows text.
            mToolbar.setTitle("");
            mToolbar.setNavigationIcon(com.dratemex.mvp.R.drawable.ic_back);
            mToolbar.setNavigationOnClickListener(v -> {
                if(null != onClickListener){
                    onClickListener.onClick(v);
                }else {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void hideSoftKeyBoard(EditText editText) {
        // A null EditText is ignored. HIDE_NOT_ALWAYS hides the keyboard unless it was shown
        // forcibly.
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
