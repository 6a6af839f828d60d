/*
 * Groups the listener interfaces for alert dialogs with one, two or three buttons. Every variant
 * declares the same OnPositiveButtonClick name and adds neutral or negative callbacks as needed.
 */
package com.dratemex.md.interfaces;

/**
 * Abstract and without members, so it is never instantiated and only holds the nested interfaces.
 */
public abstract class AlertDialogBtnClickListenerInterface {

	// 点击Ok按钮的监听
	public interface OnPositiveButtonClickListener {
		void OnPositiveButtonClick();
	}

	// 点击yes/ignore按钮的监听
	public interface OnYesIgnoreButtonClickListener {
		void OnPositiveButtonClick();

		void OnNeutralButtonClick();
	}

	// 点击yes/cancel按钮的监听
	public interface OnYesNoButtonClickListener {
		void OnPositiveButtonClick();

		void OnNegativeButtonClick();
	}

	// 点击yes/ignore/cancel按钮的监听
	public interface OnThreeButtonClickListener {
		void OnPositiveButtonClick();

		void OnNeutralButtonClick();

		void OnNegativeButtonClick();
	}
}
