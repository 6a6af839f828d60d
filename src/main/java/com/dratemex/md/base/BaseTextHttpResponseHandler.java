/*
 * Text response handler base whose failure handling depends on the num passed at construction.
 * With 2 it marks the request timed out and calls the subclass's outTime; with any other value
 * failures are ignored, and onSuccess does nothing. getAlertDialog builds a two-button dialog on
 * the stored context without showing it.
 */
package com.dratemex.md.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public abstract   class BaseTextHttpResponseHandler extends
		TextHttpResponseHandler {
	int num;
	AlertDialog dialog;
	public boolean isOutTime;
	Context context;
	


	public BaseTextHttpResponseHandler(Context context, int num) {
		super();
		this.context = context;
		this.num = num;
	
	}

	/*
	 * num = 2 时按超时处理，调用 outTime()
	 */

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// Example: num 1 or 3 leaves isOutTime false and calls nothing.
		if (num == 1) {

		} else if (num == 2) {
			isOutTime=true;
			outTime();
		}



	
	}

	public abstract void outTime();

	public abstract void overConnect();

	public AlertDialog getAlertDialog(String title, String message,
			DialogInterface.OnClickListener btn,
			DialogInterface.OnClickListener btn2, String yesBtn, String notextBtn) {

		return new AlertDialog.Builder(context).setTitle(title)
				.setMessage(message).setPositiveButton(yesBtn, btn)
				.setNegativeButton(notextBtn, btn2).setCancelable(true).create();

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {

	}

}
