/*
 * Sets up the shared toolbar for web view screens. It finds the toolbar and title views on demand
 * and puts the title text in the separate title view. It sizes the toolbar to sit below the status
 * bar, and back navigation either goes to a supplied listener or finishes the activity.
 */
package com.dratemex.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dratemex.mvp.R;

public class BaseExtWebViewActivity extends BaseExtActivity{
    protected Toolbar actionBar;

    @Override
    protected void initToolbar(String title, final View.OnClickListener listener) {
        // Views are looked up only while the fields are still null, so a repeat call reuses the
        // first lookup.
        if (mToolbar == null) {
            mToolbar = findViewById(R.id.toolbar);
        }
        if (mTitle == null) {
            mTitle = findViewById(R.id.title);
        }
        // A null or empty title leaves the current text unchanged.
        if (mTitle != null && !TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        if (mToolbar != null) {
            // The toolbar's own title and subtitle are blanked, so only the separate title view
            // shows text.
            mToolbar.setTitle("");
            mToolbar.setTitleTextAppearance(this, R.style.ToolbarTitleTextSize);
            mToolbar.setSubtitle("");
            // Heights are measured once and cached; a value below 1 means the height has not been
            // measured yet.
            if (mActionBarHeight < 1) {
                mActionBarHeight = getActionBarHeight();
            }
            if (mStatusBarHeight < 1) {
                mStatusBarHeight = getStatusBarHeight();
            }
            // The toolbar is one action bar tall and pushed down by the status bar, e.g. a 56 px
            // bar under a 24 px status bar spans pixels 24 to 80.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mActionBarHeight);
            layoutParams.topMargin = mStatusBarHeight;
            mToolbar.setLayoutParams(layoutParams);
            setSupportActionBar(mToolbar);
            mToolbar.setNavigationIcon(R.drawable.ic_back);
            // The back arrow passes the toolbar itself to a supplied listener; with no listener it
            // closes the activity.
            mToolbar.setNavigationOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(mToolbar);
                } else {
                    finish();
                }
            });
            mToolbar.setOnMenuItemClickListener(this);
        }
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onFailure(String error1, String error2) {

    }

    @Override
    public void setListener() {
    }

}
