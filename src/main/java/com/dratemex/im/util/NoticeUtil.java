/*
 * Builds local message-box records for two kinds of alert, skin test and temperature, and sets
 * matching ones as read. Each insert fills a Notice with fixed sender and type markers and hands
 * it to WorkNoticeManager.insertNoticeToDB. Each read call passes the same type, as a string,
 * together with sender "-1" to WorkNoticeManager.setRead. An insert and its read call must
 * therefore use the same type number, or the read call will not match the records that were
 * inserted.
 */
package com.dratemex.im.util;

import android.content.Context;

import com.dratemex.im.manager.WorkNoticeManager;
import com.dratemex.md.util.Util;
import com.dratemex.model.Notice;
import com.dratemex.nurseinternet.R;

import io.rong.imlib.model.Conversation;

/**
 * @类描述 消息盒子通知数据库操作类
 */
public class NoticeUtil {
    /**
     * 插入皮试结果消息记录
     * @param context
     * @param detailTitle 皮试警告内容
     * @param detailContent 详情
     */
    public static void insertSkinTestNotice(Context context,String detailTitle,String detailContent){
        Notice notice = new Notice();
        notice.setContent(detailContent);
        notice.setExtra("");
        // This type number is what setReadSKinTestNotice passes as "-100000", so the two must stay
        // equal.
        notice.setNoticeType(-100000);
        notice.setTitle(detailTitle);
        notice.setNoticeUrl("drawable://" + R.drawable.rc_default_sys_logo);
        notice.setFrom("-1");
        notice.setChatType(Conversation.ConversationType.NONE);
        notice.setDetailedMsgType("-1");
        notice.setStatus(Notice.UNREAD);
        // The id comes from the current time in milliseconds, so two notices created in the same
        // millisecond get the same id.
        notice.setMsgId("skin_"+System.currentTimeMillis());
        notice.setNoticeTime(Util.getToday("yyyy-MM-dd HH:mm:ss"));
        WorkNoticeManager.insertNoticeToDB(context, notice);
    }
    /**
     * 设置皮试结果消息为已读
     * @param context
     */
    public static void setReadSKinTestNotice(Context context){
        // Matches on the skin test type and the "-1" sender set in insertSkinTestNotice.
        WorkNoticeManager.setRead(context, "-100000", "-1");
    }

    /**
     * 插入体温消息记录
     * @param context
     * @param detailTitle 体温警告内容
     * @param detailContent 详情
     */
    public static void insertTendNotice(Context context,String detailTitle,String detailContent){
        Notice notice = new Notice();
        notice.setContent(detailContent);
        notice.setExtra("");
        // This type must stay in step with the "-100001" string in setReadTendNotice.
        notice.setNoticeType(-100001);
        notice.setTitle(detailTitle);
        notice.setNoticeUrl("drawable://" + R.drawable.rc_default_sys_logo);
        notice.setFrom("-1");
        notice.setChatType(Conversation.ConversationType.NONE);
        notice.setDetailedMsgType("-1");
        notice.setStatus(Notice.UNREAD);
        // Temperature notices use the same "skin_" id prefix, so only the notice type tells the
        // two kinds apart.
        notice.setMsgId("skin_"+System.currentTimeMillis());
        notice.setNoticeTime(Util.getToday("yyyy-MM-dd HH:mm:ss"));
        WorkNoticeManager.insertNoticeToDB(context, notice);
    }

    /**
     * 设置体温消息为已读
     * @param context
     */
    public static void setReadTendNotice(Context context){
        WorkNoticeManager.setRead(context, "-100001", "-1");
    }
}
