/* Asks whether to remove a doctor from the contacts; the confirm button goes to the given click listener. */
package com.dratemex.md.dialog.contact;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

public class DealContactDialog {
    private final AlertDialog dialog;
    private View.OnClickListener listener;

    public DealContactDialog(Activity activity, String docName) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle("删除联系人")
                .setMessage("确定将" + (docName == null ? "" : docName) + "从联系人中删除？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
            else dialog.dismiss();
        }));
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
