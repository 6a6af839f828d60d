// Stand-in for the vendor Bluetooth library's dialogs (com.calypso.blue.BlueDialogHelper): blueDialog shows a
// waiting dialog with a message and returns it; blueDialogDevices lists the devices found (name and MAC) and reports
// a picked device to itemClick, "取消" to ngativeClick and "重新搜索" to positiveClick (subclasses override these).
package com.calypso.blue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calypso.bluelib.bean.SearchResult;

import java.util.List;

public class BlueDialogHelper {

    public Dialog blueDialog(Context context, String message) {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(pad, 0, 0, 0);
        content.addView(text);
        Dialog dialog = new AlertDialog.Builder(context).setView(content).setCancelable(true).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public Dialog blueDialogDevices(Context context, List<SearchResult> devices) {
        String[] rows = new String[devices.size()];
        for (int i = 0; i < rows.length; i++) {
            SearchResult d = devices.get(i);
            rows[i] = (TextUtils.isEmpty(d.getName()) ? "未知设备" : d.getName()) + "\n" + d.getAddress();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(devices.isEmpty() ? "未发现设备" : "选择设备")
                .setNegativeButton("取消", (d, which) -> ngativeClick())
                .setPositiveButton("重新搜索", (d, which) -> positiveClick());
        if (!devices.isEmpty()) {
            builder.setItems(rows, (d, which) -> itemClick(devices.get(which).getAddress()));
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public void itemClick(String mac) {
    }

    public void ngativeClick() {
    }

    public void positiveClick() {
    }
}
