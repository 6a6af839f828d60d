/*
 * Binds each Notice to a swipeable conversation row. A row shows an avatar chosen by notice type
 * and chat type, the title and formatted time, and the latest content with an optional red
 * @-mention prefix. It also shows an unread badge, a video-call indicator and, in edit mode, a
 * selection checkbox. Swipe-menu buttons report through OnClickSwipeMenuListener and then close
 * the menu, while a tap on the row body goes to the adapter's item-click listener. The edit flag
 * is shared by all rows, so after changing it the caller must refresh the adapter for rows to
 * rebind.
 */
package com.dratemex.md.modules.notice.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.Notice;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.DateUtil;
import com.dratemex.utils.GlideUtils;
import com.dratemex.utils.HStringSpannable;
import com.dratemex.utils.SystemUtils;
import com.dratemex.widget.SwipeMenuView;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.core.utils.HResUtils;

import io.rong.calllib.RongCallClient;
import io.rong.imlib.model.Conversation.ConversationType;

public class NoticeAdapter extends BaseQuickAdapter<Notice, BaseViewHolder> {

    /**
     * When true, rows show checkboxes and swiping is off. It is read only in convert, so a change
     * takes effect when rows are rebound.
     */
    private boolean isEdit = false;

    /**
     * Resolved once when the adapter is built and used as the colour for plain message text.
     */
    int normalColor = HResUtils.getIntColor(R.color.blacktext);

    public NoticeAdapter() {
        super(R.layout.item_notice);
    }

    private OnClickSwipeMenuListener mOnClickSwipeMenuListener;

    public void setOnClickSwipeMenuListener(OnClickSwipeMenuListener onClickSwipeMenuListener) {
        mOnClickSwipeMenuListener = onClickSwipeMenuListener;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    protected void convert(BaseViewHolder holder, Notice notice) {
        ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        AppCompatCheckBox cbCheck = holder.getView(R.id.cb_check);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvMsg = holder.getView(R.id.tv_msg);
        TextView tvBadgeNum = holder.getView(R.id.tv_badge_num);//红点未读数
        Button btnReadStatus = holder.getView(R.id.btn_read_status);
        Button btnDelete = holder.getView(R.id.btn_delete);
        ImageView ivCallVideo = holder.getView(R.id.iv_call_video);

        // Type 100000 gets the system icon only when the chat type is SYSTEM; otherwise it falls
        // through to the checks below. getNoticeType is unboxed here, so it must not be null.
        if (notice.getNoticeType().intValue() == 100000 && ConversationType.SYSTEM.equals(notice.getChatType())) {
            GlideUtils.loadImageView(ivAvatar, R.drawable.ic_main_msg_system1);
        } else {
            // Types 20, 16, -100000 and -100001 also get the system icon. Every other notice loads
            // its own image from getNoticeUrl.
            if (notice.getNoticeType().intValue() == 20 || notice.getNoticeType().intValue() == 16 || notice.getNoticeType().intValue() == -100000 || notice.getNoticeType().intValue() == -100001) {
                GlideUtils.loadImageView(ivAvatar, R.drawable.ic_main_msg_system1);
            } else {
                GlideUtils.loadContactImage(notice.getNoticeUrl(),ivAvatar);
            }
        }

        tvTitle.setText(notice.getTitle());
        SwipeMenuView swipeMenu = holder.getView(R.id.smv);
        swipeMenu.setIos(false);
        tvTime.setText(DateUtil.formatChatTime(notice.getNoticeTime()));//最新消息时间

        // Mention flag "1" builds a spannable with a red prefix followed by the content in the
        // normal colour. Any other value, including null, shows the plain content.
        if (TextUtils.equals("1", notice.getIsMention())) {
            HStringSpannable hStringSpannable = new HStringSpannable();
            hStringSpannable.append("[有人@了你] ", Color.RED);
            hStringSpannable.append(notice.getContent(), normalColor);
            tvMsg.setText(hStringSpannable);
        } else {
            tvMsg.setText(notice.getContent());//最新一条消息
            tvMsg.setTextColor(normalColor);
        }
        // The stored value is a list of sender ids, each followed by a comma. A row matches when
        // the sender id is one whole entry of it, so "a1,b2," matches sender "b2" but not "2".
        String videoKeys = Hawk.get("key_notice_video", "");
        if (!TextUtils.isEmpty(videoKeys)) {
            if (("," + videoKeys).contains("," + notice.getFrom() + ",")) {
                ivCallVideo.setVisibility(View.VISIBLE);
                // The icon is tinted blue when the active call session targets this sender, and
                // grey when another call or no call is active.
                if (RongCallClient.getInstance().getCallSession() != null) {
                    if (TextUtils.equals(RongCallClient.getInstance().getCallSession().getTargetId(), notice.getFrom())) {
                        SystemUtils.tintDrawable(ivCallVideo.getDrawable(), "#39A0F6");
                    } else {
                        SystemUtils.tintDrawable(ivCallVideo.getDrawable(), "#c6c6c6");
                    }
                } else {
                    SystemUtils.tintDrawable(ivCallVideo.getDrawable(), "#c6c6c6");
                }
            } else {
                // INVISIBLE rather than GONE keeps the icon's space in the layout.
                ivCallVideo.setVisibility(View.INVISIBLE);
            }

        } else {
            ivCallVideo.setVisibility(View.INVISIBLE);
        }

        // Unboxed for the comparison, so getNumber must not be null. A count of zero or less hides
        // the badge and offers the mark-unread label. A positive count shows the badge and offers
        // mark-read, except in SYSTEM chats, which keep mark-unread.
        Integer number = notice.getNumber();
        if (number <= 0) {
            tvBadgeNum.setVisibility(View.INVISIBLE);
            btnReadStatus.setText("标记未读");
        } else {
            if (!ConversationType.SYSTEM.equals(notice.getChatType())) {
                btnReadStatus.setText("标记已读");
            } else {
                btnReadStatus.setText("标记未读");
            }
            tvBadgeNum.setVisibility(View.VISIBLE);
            tvBadgeNum.setText(String.valueOf(number));
        }

        if (isEdit) {//编辑状态下不能滑动删除
            swipeMenu.setSwipeEnable(false);
            cbCheck.setVisibility(View.VISIBLE);
            // Set from the notice on every bind so a recycled row never keeps another notice's
            // check state.
            if (notice.isSelected()) {
                cbCheck.setChecked(true);
            } else {
                cbCheck.setChecked(false);
            }
        } else {
            swipeMenu.setSwipeEnable(true);
            cbCheck.setVisibility(View.GONE);
        }

        // Listeners are reset on each bind so they capture this row's notice. The menu closes even
        // when no listener is registered.
        btnReadStatus.setOnClickListener(v -> {
            if (mOnClickSwipeMenuListener != null) {
                mOnClickSwipeMenuListener.onDealRead(btnReadStatus, notice);
            }
            swipeMenu.quickClose();
        });
        btnDelete.setOnClickListener(v -> {
            if (mOnClickSwipeMenuListener != null) {
                mOnClickSwipeMenuListener.onDelete(btnDelete, notice);
            }
            swipeMenu.quickClose();
        });

        holder.getView(R.id.rl_work_item).setOnClickListener(v -> {
            if (getOnItemClickListener() != null) {
                // The position comes from indexOf on the current data, not from the holder. It
                // finds the first equal Notice and yields -1 if the notice has left the list.
                getOnItemClickListener().onItemClick(this, holder.getView(R.id.rl_work_item), getData().indexOf(notice));
            }
        });
    }

    /**
     * Callback for the swipe-menu buttons, passing the pressed button and the row's notice.
     */
    public interface OnClickSwipeMenuListener {
        void onDealRead(View button, Notice notice);

        void onDelete(View button, Notice notice);
    }
}
