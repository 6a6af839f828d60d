package cn.rongcloud;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dratemex.mvp.R;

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
        setContentView(R.layout.dialog_share);
        int[] rows = {R.id.tv_share_wx, R.id.tv_share_yx, R.id.tv_copy_link};
        for (int i = 0; i < rows.length; i++) {
            final int position = i;
            findViewById(rows[i]).setOnClickListener(v -> {
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v, position);
                }
            });
        }
        findViewById(R.id.tv_copy_link).setVisibility(withCopyLink ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        Window w = getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }
}
