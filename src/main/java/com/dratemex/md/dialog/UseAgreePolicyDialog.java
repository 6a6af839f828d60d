/* Plain text dialog (for example a lab result's clinical note) with a close button. */
package com.dratemex.md.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.dratemex.nurseinternet.R;

public class UseAgreePolicyDialog {
    private final AlertDialog dialog;

    public UseAgreePolicyDialog(Activity activity, String text) {
        View sv = activity.getLayoutInflater().inflate(R.layout.dialog_use_agree_policy, null);
        ((TextView) sv.findViewById(R.id.tv_content)).setText(text);
        dialog = new AlertDialog.Builder(activity).setView(sv).setPositiveButton("关闭", null).create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
