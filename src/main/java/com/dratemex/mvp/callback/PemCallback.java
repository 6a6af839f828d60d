/*
 * Extends the dialog library's confirm callback with an empty, overridable hook for re-requests
 * after denial.
 */
package com.dratemex.mvp.callback;

import com.cyrorel.lib.dialog.DialogConfirmView;

/**
 * 权限判断 callback
 *
 */
public abstract class PemCallback extends DialogConfirmView.Callback {

	public PemCallback() {

	}

	/**
	 * 没有授权的情况下再次请求权限
	 */
	public void onAlreadyDenyPemCallback() {

	}


}
