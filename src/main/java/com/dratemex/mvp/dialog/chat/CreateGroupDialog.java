/*
 * Presents a single create-group entry in a transparent, full-screen popup dialog styled with
 * dialog_pop. Tapping the entry forwards the click to an optional listener, passing the entry
 * view, and then closes the dialog.
 */
package com.dratemex.mvp.dialog.chat;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dratemex.mvp.R;
import com.cyrorel.lib.dialog.impl.HDialoger;

//发起聊天弹出框
public class CreateGroupDialog extends HDialoger {

    View popup_muc_create;

    public CreateGroupDialog(Activity activity) {
        super(activity, R.style.dialog_pop);
        Window dialogWondow = this.getWindow();
        dialogWondow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialogWondow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        dialogWondow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialogWondow.setStatusBarColor(Color.TRANSPARENT);

        this.setContentView(R.layout.dialog_create_group);
        popup_muc_create = findViewById(R.id.popup_muc_create);
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setCanceledOnTouchOutside(true);

        // The listener runs before dismiss, and without one a tap just closes the dialog.
        popup_muc_create.setOnClickListener(view -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(popup_muc_create);
            }
            dismiss();
        });
    }

    /**
     * Set after construction; a null value is allowed and simply skips the callback.
     */
    private View.OnClickListener mOnClickListener;

    public void setOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

}
