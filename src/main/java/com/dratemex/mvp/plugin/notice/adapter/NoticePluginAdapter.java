/*
 * Binds notice rows in a list: for each item that is a Notice it fills avatar, title, formatted
 * time, content and unread badge, and wires a swipe menu whose read-status and delete buttons
 * report to an OnClickSwipeMenuListener. An edit flag set through setEdit switches rows between
 * swipe mode and checkbox selection mode. convert reads that flag at bind time, so rows already on
 * screen only change once they are bound again. Items that are not a Notice get no binding at all.
 */
package com.dratemex.mvp.plugin.notice.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.Notice;
import com.dratemex.mvp.R;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.utils.DateUtil;
import com.dratemex.utils.GlideUtils;
import com.dratemex.widget.SwipeMenuView;

import io.rong.imlib.model.Conversation;

import org.xutils.common.util.LogUtil;

public class NoticePluginAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Optional, because each click handler checks it for null; the handlers read the field when
     * clicked, so the listener set at that moment is used, not the one present at bind time.
     */
    private OnClickSwipeMenuListener mOnClickSwipeMenuListener;
    /**
     * Read only inside convert, so a change affects only rows bound afterwards.
     */
    private boolean isEdit = false;

    public NoticePluginAdapter() {
        super(R.layout.item_notice_plugin);
    }

    public void setOnClickSwipeMenuListener(OnClickSwipeMenuListener mOnClickSwipeMenuListener) {
        this.mOnClickSwipeMenuListener = mOnClickSwipeMenuListener;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        AppCompatCheckBox cb_check = helper.getView(R.id.cb_check);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_msg = helper.getView(R.id.tv_msg);
        TextView tv_badge_num = helper.getView(R.id.tv_badge_num);
        Button btn_read_status = helper.getView(R.id.btn_read_status);
        Button btn_delete = helper.getView(R.id.btn_delete);
        if (item instanceof Notice) {
            Notice mNotice = (Notice) item;
            int noticeType = mNotice.getNoticeType();
            // The bundled system logo is used only when both the type code matches and the chat
            // type is SYSTEM; every other notice loads its own URL as a contact image.
            if (noticeType == 100000 && Conversation.ConversationType.SYSTEM.equals(mNotice.getChatType())) {
                GlideUtils.loadImageView(iv_avatar, R.drawable.rc_default_sys_logo);
            } else {
                GlideUtils.loadContactImage(mNotice.getNoticeUrl(), iv_avatar);
            }
            tv_title.setText(mNotice.getTitle());
            SwipeMenuView swipeMenuView = helper.getView(R.id.smv);
            swipeMenuView.setIos(false);
            String stringBuilder = DateUtil.formatChatTime(mNotice.getNoticeTime());
            tv_time.setText(stringBuilder);
            tv_msg.setText(mNotice.getContent());
            // getNumber must return non-null here, since the comparison below unboxes it.
            Integer badgeNum = mNotice.getNumber();
            // A count of zero or less hides the badge, with INVISIBLE keeping its space, and
            // offers "mark unread"; a positive count shows the number and offers "mark read",
            // except in SYSTEM chats, which still offer "mark unread".
            if (badgeNum <= 0) {
                tv_badge_num.setVisibility(View.INVISIBLE);
                btn_read_status.setText("标记未读");
            } else {
                if (!Conversation.ConversationType.SYSTEM.equals(mNotice.getChatType())) {
                    btn_read_status.setText("标记已读");
                } else {
                    btn_read_status.setText("标记未读");
                }
                tv_badge_num.setVisibility(View.VISIBLE);
                if (badgeNum == 719) {
                    LogUtil.d("------------" + badgeNum + ", " + GsonUtils.bean2Json(mNotice));
                }
                tv_badge_num.setText(String.valueOf(badgeNum));
            }
            // In edit mode swiping is disabled and the checkbox mirrors the notice's selected
            // flag; this code only writes the checkbox from the model, never the reverse.
            if (isEdit) {
                swipeMenuView.setSwipeEnable(false);
                cb_check.setVisibility(View.VISIBLE);
                if (mNotice.isSelected()) {
                    cb_check.setChecked(true);
                } else {
                    cb_check.setChecked(false);
                }
            } else {
                swipeMenuView.setSwipeEnable(true);
                cb_check.setVisibility(View.GONE);
            }
            // Both menu buttons call the listener first and then close the menu at once, so the
            // row snaps shut even when no listener is set.
            btn_read_status.setOnClickListener(v -> {
                if (mOnClickSwipeMenuListener != null) {
                    mOnClickSwipeMenuListener.onDealRead(btn_read_status, mNotice);
                }
                swipeMenuView.quickClose();
            });
            btn_delete.setOnClickListener(v -> {
                if (mOnClickSwipeMenuListener != null) {
                    mOnClickSwipeMenuListener.onDelete(btn_delete, mNotice);
                }
                swipeMenuView.quickClose();
            });
            // The position passed on comes from indexOf at click time, so it reflects the notice's
            // current place in the data, and it is -1 if the notice is no longer in the list.
            helper.getView(R.id.rl_work_item).setOnClickListener(v -> {
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(this, helper.getView(R.id.rl_work_item), getData().indexOf(mNotice));
                }
            });
        }
    }

    /**
     * Both callbacks receive the clicked button and the notice bound to that row.
     */
    public interface OnClickSwipeMenuListener {
        void onDealRead(View deleteView, Notice notice);

        void onDelete(View deleteView, Notice entity);
    }
}
