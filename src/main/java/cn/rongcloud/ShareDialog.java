package cn.rongcloud;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom sheet asking where to share: position 0 WeChat, 1 inside the app (and, unless only
 * those two are wanted, 2 copy link), then cancel.
 */
public class ShareDialog extends Dialog {

    public interface OnClickListener {
        void onClick(View parent, int position);
    }

    private OnClickListener onClickListener;

    public ShareDialog(Activity activity, boolean withCopyLink) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        String[] labels = withCopyLink ? new String[]{"微信好友", "医信好友", "复制链接"} : new String[]{"微信好友", "医信好友"};
        for (int i = 0; i < labels.length; i++) {
            final int position = i;
            root.addView(row(activity, labels[i], 0xFF333333, v -> {
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v, position);
                }
            }));
        }
        root.addView(row(activity, "取消", 0xFF999999, v -> dismiss()));
        setContentView(root);
        Window w = getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView row(Activity activity, String label, int color, View.OnClickListener l) {
        TextView tv = new TextView(activity);
        tv.setText(label);
        tv.setTextColor(color);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        int p = (int) (14 * activity.getResources().getDisplayMetrics().density);
        tv.setPadding(p, p, p, p);
        tv.setOnClickListener(l);
        return tv;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }
}
