/*
 * Shared action bar setup for activities. onCreate turns on the up arrow of any existing support
 * action bar. initToolbar installs the subclass's own toolbar with a back icon whose tap goes to
 * the given listener or, when there is none, finishes the activity. showMsg shows non-empty text
 * as a Snackbar.
 */
package com.dratemex.md.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.dratemex.mvp.R;

import java.io.Serializable;

/**
 * 所有Activity的共同基类
 */
public abstract class BaseActivity extends BaseNoActionbarActivity implements Serializable {
	protected Toolbar mToolbar;
	protected TextView mTitle;
	protected ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化ActionBar
		actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setIcon(android.R.color.transparent);
		}
	}


	/**
	 * 初始化ToolBar
	 * 
	 * @param title
	 * @param listener
	 */

	protected void initToolbar(String title, View.OnClickListener listener) {
		// Both views start out null here, so a subclass must assign them before calling
		// initToolbar; a null view or an empty title is simply skipped.
		if (null != mTitle && !TextUtils.isEmpty(title)) {
			mTitle.setText(title); // 设置标题。
		}
		if (null != mToolbar) {
			mToolbar.setTitle("");// 设置标题为空
			setSupportActionBar(mToolbar);

			mToolbar.setNavigationIcon(R.drawable.ic_back);// 左侧图标样式
			mToolbar.setNavigationOnClickListener(view -> {// 左侧图标点击事件
				if (listener != null) {
					listener.onClick(mToolbar);
				} else {
					finish();
				}
			});

		}

	}

	protected void initToolbar(String title) {
		initToolbar(title, null);
	}


	protected void showMsg(String msg) {

		if (!TextUtils.isEmpty(msg)) {
			Snackbar.make(getWindow().getDecorView(), msg, -1).show();
		}

	}


}
