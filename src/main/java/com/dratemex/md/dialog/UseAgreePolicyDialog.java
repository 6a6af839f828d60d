/* Plain text dialog (for example a lab result's clinical note) with a close button. */
package com.dratemex.md.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ScrollView;
import android.widget.TextView;

public class UseAgreePolicyDialog {
    private final AlertDialog dialog;

    public UseAgreePolicyDialog(Activity activity, String text) {
        TextView tv = new TextView(activity);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(text);
        ScrollView sv = new ScrollView(activity);
        sv.addView(tv);
        dialog = new AlertDialog.Builder(activity).setView(sv).setPositiveButton("关闭", null).create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
