/*
 * Previews a set of selected chat messages in a list and offers sharing, saving the list as an
 * image, or cancelling. setCheckMessages fills the plugin adapter, and the action buttons all
 * route through onClick. Capturing writes the RecyclerView to a PNG in the disk cache and keeps
 * its path in cutViewPath. The share branch reuses that path and hands it to the listener through
 * the clicked view's tag.
 */
package com.dratemex.mvp.dialog.chat;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratemex.mvp.R;
import com.dratemex.mvp.plugin.chat.adapter.MessageListPluginAdapter;
import com.dratemex.utils.MVPUtils;
import com.dratemex.utils.UtilTips;
import com.cyrorel.lib.core.utils.HFileUtils;
import com.cyrorel.lib.dialog.impl.HDialoger;

import io.rong.imkit.model.UiMessage;

import java.io.File;
import java.util.Collection;
import java.util.List;

//分享聊天弹出框
public class ShareChatDialog extends HDialoger implements View.OnClickListener {

    RecyclerView lv_list;
    TextView tv_title;
    MessageListPluginAdapter mMessageListPluginAdapter;
    /**
     * Null until a capture runs; once set, share actions reuse it instead of capturing again.
     */
    private String cutViewPath = null;

    public ShareChatDialog(Activity activity) {
        super(activity);
        Window dialogWondow = this.getWindow();
        dialogWondow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialogWondow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        dialogWondow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialogWondow.setStatusBarColor(Color.TRANSPARENT);

        this.setContentView(R.layout.dialog_share_chat_plugin);
        // Adds a top padding of 100 so the content starts below the top edge.
        this.setPadding(0, 100, 0, 0);
        lv_list = (RecyclerView) findViewById(R.id.lv_list);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mMessageListPluginAdapter = new MessageListPluginAdapter(activity);
        lv_list.setAdapter(mMessageListPluginAdapter);

        findViewById(R.id.tv_share_wx).setOnClickListener(this);
        findViewById(R.id.fl_container).setOnClickListener(this);
        findViewById(R.id.tv_share_yx).setOnClickListener(this);
        findViewById(R.id.iv_download).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

    }

    public void setCheckMessages( Collection<UiMessage> checkMessages) {
        // The collection is cast to a raw List, so callers must pass a List or the cast fails.
        mMessageListPluginAdapter.setDataCollection((List) checkMessages);
        mMessageListPluginAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_share_wx) {
            if (!TextUtils.isEmpty(cutViewPath)) {
                BitmapFactory.decodeFile(cutViewPath);
            }
            //TODO 微信分享
            dismiss();
        } else if (view.getId() == R.id.tv_share_yx) {
            dismiss();
            // Runs only with a listener set. It captures the list once if no path exists yet,
            // using a name like cacheDir/<millis>.png. It then stores the path in the view's tag
            // so the listener can read it.
            if (mOnClickListener != null) {
                if (TextUtils.isEmpty(cutViewPath))
                    MVPUtils.getCutListViewBitmap(lv_list, cutViewPath = HFileUtils.getDiskCacheDir() + "/" + System.currentTimeMillis() + ".png");
                view.setTag(cutViewPath);
                mOnClickListener.onClick(view);
            }
        } else if (view.getId() == R.id.iv_download) {
            // Always captures a fresh file and replaces cutViewPath, so a later share sends this
            // newer image.
            MVPUtils.getCutListViewBitmap(lv_list, cutViewPath = HFileUtils.getDiskCacheDir() + "/" + System.currentTimeMillis() + ".png");
            // File existence is the only success check; the capture's own result is not inspected.
            if (new File(cutViewPath).exists()) {
                UtilTips.showTips("保存成功");
            } else UtilTips.showTips("保存失败");
        } else if (view.getId() == R.id.tv_cancel) {
            dismiss();
        }


    }

    public View.OnClickListener mOnClickListener;

    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public ShareChatDialog setOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
        return this;
    }

    /**
     * Ignores the call if the title view was not found in the layout.
     */
    public void setTitle(String title) {
        if (tv_title != null)
            tv_title.setText(title);
    }


}
