/*
 * Lets the user pick a group from the list loaded by ShareContactPluginActivity and send
 * shareModel to it as a rich group message with an optional note. initViewAndData reads the intent
 * extras, calls the base setup, then asks mPresenter for the group list with an empty filter.
 * Tapping a row opens a send dialog whose positive button passes the group code to
 * sendRongMessage.
 */
package com.dratemex.md.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratemex.md.model.ShareModel;
import com.dratemex.md.util.Util;
import com.dratemex.model.GroupModel;
import com.dratemex.mvp.plugin.share.ShareContactPluginActivity;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.GlideUtils;

public class SelectDocGroupActivity_new extends ShareContactPluginActivity {
    ShareModel shareModel;
    String optType = "";
    MaterialDialog dialog;
    EditText et_messgae;

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        optType = getIntent().getStringExtra("optType");
        shareModel = (ShareModel) getIntent().getSerializableExtra("shareModel");
        // The extras are read before the base setup runs, so shareModel is set before any list
        // callback.
        super.initViewAndData(savedInstanceState);
        initToolbar("选择群组");
        // An empty filter asks for every group.
        mPresenter.getGroupList("");
    }

    void sendRongMessage(String discussID) {
        String content;
        // A missing field or empty text sends an empty note instead of null.
        if (et_messgae != null && et_messgae.getText() != null && !TextUtils.isEmpty(et_messgae.getText().toString())) {
            content = et_messgae.getText().toString();
        } else {
            content = "";
        }
        // Turn the escaped separators back into query-string syntax and point at the app homepage
        shareModel.setUrl(shareModel.getUrl()
                .replaceAll("!", "?")
                .replaceAll(";", "=")
                .replaceAll(",", "&")
                .replace("homepage.html", "homepageAPP.html"));
        // The message carries shareModel's content, the typed note and the rewritten URL. For
        // example, a URL ending in "homepage.html!id;5,t;2" is sent as
        // "homepageAPP.html?id=5&t=2".
        Util.sendRongGroupRichMessage(this, discussID, shareModel.getContent(), content,
                shareModel.getUrl(), "https://cdn.example/icon/inviteConsult.png");
        // The screen stays open for 600 ms after the send call returns, then hides the keyboard
        // and finishes on the UI thread.
        new Handler().postDelayed(() -> {
            runOnUiThread(() -> {
                hideSoftKeyBoard(et_messgae);
                finish();
            });
        }, 600);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // The row is read from the base class adapter, so position indexes that list.
            GroupModel groupModel = mShareContactPluginAdapter.getItem(position);
            String iconUrl = groupModel.getGroupHeadImg();
            // Closing any open dialog first keeps a single send dialog on screen.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new MaterialDialog.Builder(this)
                    .positiveText("发送")
                    .negativeText("取消")
                    .onPositive((materialDialog, dialogAction) -> {
                        materialDialog.dismiss();
                        sendRongMessage(groupModel.getGroupCode());
                    })
                    .onNegative((materialDialog, dialogAction) -> {
                        materialDialog.dismiss();
                    })
                    .customView(R.layout.dialog_sendmsg, false)
                    .show();
            dialog.show();

            ImageView iv_head = (ImageView) dialog.findViewById(R.id.iv_head);
            TextView tv_docname = (TextView) dialog.findViewById(R.id.tv_docname);
            // Rebound on every tap, so sendRongMessage reads the note from the newest dialog.
            et_messgae = (EditText) dialog.findViewById(R.id.et_messgae);

            GlideUtils.loadCircleImage(iv_head, iconUrl);
            tv_docname.setText(groupModel.getGroupName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
