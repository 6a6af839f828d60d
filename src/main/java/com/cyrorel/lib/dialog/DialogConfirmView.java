/*
 * A confirm dialog's content view (message, cancel and confirm buttons) held in an HDialoger.
 * The Callback's default handlers close the dialog.
 */
package com.cyrorel.lib.dialog;

import android.app.Activity;
import android.widget.LinearLayout;

import com.cyrorel.lib.dialog.impl.HDialoger;

public abstract class DialogConfirmView extends LinearLayout {

    public abstract static class Callback {
        public void onClickCancel(android.view.View view, DialogConfirmView dialog) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public void onClickConfirm(android.view.View view, DialogConfirmView dialog) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    private final HDialoger dialoger;

    public DialogConfirmView(Activity activity) {
        super(activity);
        dialoger = new HDialoger(activity);
    }

    public HDialoger getDialoger() {
        return dialoger;
    }

    public void dismiss() {
        dialoger.dismiss();
    }
}
