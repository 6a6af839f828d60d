package com.dratemex.im.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.util.DBOperator;
import com.dratemex.md.util.SqliteDBHelper;
import com.dratemex.md.util.Util;
import com.dratemex.model.CIMMessageModel;
import com.dratemex.model.DBHisMsg;
import com.dratemex.model.DBMsg;
import com.dratemex.model.Notice;
import com.dratemex.model.WorkDynamicMessage;
import com.dratemex.net.parse.GsonUtils;
import com.cyrorel.lib.core.HLibrary;
import com.cyrorel.lib.core.utils.LogUtils;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class WorkNoticeManager {


    /**
     * 获取消息
     *
     * @param context
     * @return
     */
    public static List<Notice> getNoticesFromDB(Context context) {
        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        String sql = "select " + DBMsg.COTENT.getValue() + ","
                + DBMsg.EXTRA.getValue() + ","
                + DBMsg.CHATTYPE.getValue() + ","
                + DBMsg.NOTICEURL.getValue() + ","
                + DBMsg.FROM.getValue() + ","
                + DBMsg.REQUESTPARAM.getValue() + ","
                + DBMsg.ID.getValue() + ","
                + DBMsg.IMAGEPATH.getValue() + ","
                + DBMsg.MSGID.getValue() + ","
                + DBMsg.NOTICETIME.getValue() + ","
                + DBMsg.ROOMID.getValue() + ","
                + DBMsg.NOTICETYPE.getValue() + ","
                + "sum(case when " + DBMsg.STATUS.getValue() + "=0 then 1 else 0 end ) as " + DBMsg.NUMBER.getValue() + ","
                + DBMsg.RECEIVER.getValue() + ","
                + DBMsg.TITLE.getValue() + ","
                + DBMsg.STATUS.getValue() + ","
                + DBMsg.WORKMSGTYPE.getValue()
                + " from (" + "msundoc_message" + ")"
                + " group by  " + DBMsg.NOTICETYPE.getValue() + "," + DBMsg.FROM.getValue() + "," + DBMsg.WORKMSGTYPE.getValue()
                + " order by "
                + DBMsg.NOTICETIME.getValue() + " desc";

        LogUtil.i("------sql： " + sql);

        Cursor cursor = dbOperator.rawQuery(sql, null);


        List<Notice> noticeList = new ArrayList<>();
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Notice Notice = new Notice();
                    Notice.setId(cursor.getString(cursor.getColumnIndex(DBMsg.ID
                            .getValue())));
                    Notice.setContent(cursor.getString(cursor.getColumnIndex(DBMsg.COTENT.getValue())));
                    Notice.setNoticeTime(cursor.getString(cursor.getColumnIndex(DBMsg.NOTICETIME.getValue())));
                    String notice_type = cursor.getString(cursor.getColumnIndex(DBMsg.NOTICETYPE.getValue()));
                    Notice.setNoticeType(TextUtils.isEmpty(notice_type) ? -1 : Integer.parseInt(notice_type));
                    Notice.setDetailedMsgType(cursor.getString(cursor.getColumnIndex(DBMsg.WORKMSGTYPE.getValue())));
                    String number = cursor.getString(cursor.getColumnIndex(DBMsg.NUMBER.getValue()));
                    Notice.setNumber(TextUtils.isEmpty(notice_type) ? -1 : Integer.parseInt(number));
                    String status = cursor.getString(cursor.getColumnIndex(DBMsg.STATUS.getValue()));
                    Notice.setRoomId(cursor.getString(cursor.getColumnIndex(DBMsg.ROOMID.getValue())));
                    Notice.setStatus(TextUtils.isEmpty(status) ? -1 : Integer.parseInt(status));
                    Notice.setTitle(cursor.getString(cursor.getColumnIndex(DBMsg.TITLE.getValue())));
                    Notice.setFrom(cursor.getString(cursor.getColumnIndex(DBMsg.FROM.getValue())));
                    Notice.setTo(cursor.getString(cursor.getColumnIndex(DBMsg.RECEIVER.getValue())));
                    Notice.setRequestParam(cursor.getString(cursor.getColumnIndex(DBMsg.REQUESTPARAM.getValue())));
                    Notice.setExtra(cursor.getString(cursor.getColumnIndex(DBMsg.EXTRA.getValue())));
                    Notice.setNoticeUrl(cursor.getString(cursor.getColumnIndex(DBMsg.NOTICEURL.getValue())));
                    try {
                        Notice.setChatType(Conversation.ConversationType.setValue(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DBMsg.CHATTYPE.getValue())))));
                        WorkDynamicMessage workDynamicMessage = new Gson().fromJson(Notice.getRequestParam(), new TypeToken<WorkDynamicMessage>() {
                        }.getType());
                        Notice.setWorkDynamicMsg(workDynamicMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    noticeList.add(Notice);
                }
            }
            cursor.close();
        }
        return noticeList;
    }


    /**
     * 获取消息
     *
     * @param context
     * @return
     */
    public static List<Notice> getNoticesFromDBPage(Context context, int pagesize) {
        return getNoticesFromDB(context);
    }


    /**
     * 获取消息
     *
     * @param context
     * @return
     */
    public static ArrayList<Notice> getNoticesFromDBPage(Context context) {

          ArrayList<Notice> noticesFromDBOnlySys = getNoticesFromDBOnlySys(context);
          noticesFromDBOnlySys.addAll(getNoticesFromDBNotSys(context));
        return noticesFromDBOnlySys;

    }



    /**
     * 获取消息
     *
     * @param context
     * @return
     */
    public static ArrayList<Notice> getNoticesFromDBOnlySys(Context context) {

        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        String sql = "select " + DBMsg.COTENT.getValue() + ","
                + DBMsg.EXTRA.getValue() + ","
                + DBMsg.CHATTYPE.getValue() + ","
                + DBMsg.NOTICEURL.getValue() + ","
                + DBMsg.FROM.getValue() + ","
                + DBMsg.REQUESTPARAM.getValue() + ","
                + DBMsg.ID.getValue() + ","
                + DBMsg.IMAGEPATH.getValue() + ","
                + DBMsg.MSGID.getValue() + ","
                + DBMsg.NOTICETIME.getValue() + ","
                + DBMsg.ROOMID.getValue() + ","
                + DBMsg.NOTICETYPE.getValue() + ","
                + "sum(case when " + DBMsg.STATUS.getValue() + "=0 then 1 else 0 end ) as " + DBMsg.NUMBER.getValue() + ","
                + DBMsg.RECEIVER.getValue() + ","
                + DBMsg.TITLE.getValue() + ","
                + DBMsg.STATUS.getValue() + ","
                + DBMsg.WORKMSGTYPE.getValue();

        String systemsql = sql

                + " from"
                + " (" + "msundoc_message" + ") WHERE chattype ='6'  group by  " + DBMsg.NOTICETYPE.getValue() + "," + DBMsg.FROM.getValue() + "," + DBMsg.WORKMSGTYPE.getValue()
                +" order by  "
                +"MAX(" + DBMsg.NOTICETIME.getValue()+")"
                +" desc";

        Cursor cursor = dbOperator.rawQuery(systemsql, null);


        ArrayList<Notice> noticeList = new ArrayList<>();
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Notice Notice = new Notice();
                    Notice.setId(cursor.getString(cursor.getColumnIndex(DBMsg.ID.getValue())));
                    Notice.setContent(cursor.getString(cursor.getColumnIndex(DBMsg.COTENT.getValue())));
                    Notice.setNoticeTime(cursor.getString(cursor.getColumnIndex(DBMsg.NOTICETIME.getValue())));
                    String notice_type = cursor.getString(cursor.getColumnIndex(DBMsg.NOTICETYPE.getValue()));
                    Notice.setNoticeType(TextUtils.isEmpty(notice_type) ? -1 : Integer.parseInt(notice_type));
                    Notice.setDetailedMsgType(cursor.getString(cursor.getColumnIndex(DBMsg.WORKMSGTYPE.getValue())));
                    String number = cursor.getString(cursor.getColumnIndex(DBMsg.NUMBER.getValue()));
                    Notice.setNumber(TextUtils.isEmpty(notice_type) ? -1 : Integer.parseInt(number));
                    String status = cursor.getString(cursor.getColumnIndex(DBMsg.STATUS.getValue()));
                    Notice.setRoomId(cursor.getString(cursor.getColumnIndex(DBMsg.ROOMID.getValue())));
                    Notice.setStatus(TextUtils.isEmpty(status) ? -1 : Integer.parseInt(status));
                    Notice.setTitle(cursor.getString(cursor.getColumnIndex(DBMsg.TITLE.getValue())));
                    Notice.setFrom(cursor.getString(cursor.getColumnIndex(DBMsg.FROM.getValue())));
                    Notice.setTo(cursor.getString(cursor.getColumnIndex(DBMsg.RECEIVER.getValue())));
                    Notice.setRequestParam(cursor.getString(cursor.getColumnIndex(DBMsg.REQUESTPARAM.getValue())));
                    Notice.setExtra(cursor.getString(cursor.getColumnIndex(DBMsg.EXTRA.getValue())));
                    Notice.setNoticeUrl(cursor.getString(cursor.getColumnIndex(DBMsg.NOTICEURL.getValue())));
                    try {
                        WorkDynamicMessage workDynamicMsg = GsonUtils.jsonOnlyObject(Notice.getRequestParam(), WorkDynamicMessage.class);

                        Notice.setWorkDynamicMsg(workDynamicMsg);


                        Notice.setChatType(Conversation.ConversationType.setValue(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DBMsg.CHATTYPE.getValue())))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    noticeList.add(Notice);
                }
                cursor.close();
            }
        }
        return noticeList;
    }

    /**
     * 获取消息
     *
     * @param context
     * @return
     */
    public static ArrayList<Notice> getNoticesFromDBNotSys(Context context) {

        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        String sql = "select " + DBMsg.COTENT.getValue() + ","
                + DBMsg.IS_MENTION.getValue() + ","
                + DBMsg.EXTRA.getValue() + ","
                + DBMsg.CHATTYPE.getValue() + ","
                + DBMsg.NOTICEURL.getValue() + ","
                + DBMsg.FROM.getValue() + ","
                + DBMsg.REQUESTPARAM.getValue() + ","
                + DBMsg.ID.getValue() + ","
                + DBMsg.IMAGEPATH.getValue() + ","
                + DBMsg.MSGID.getValue() + ","
                + DBMsg.NOTICETIME.getValue() + ","
                + DBMsg.ROOMID.getValue() + ","
                + DBMsg.NOTICETYPE.getValue() + ","
                + "sum(case when " + DBMsg.STATUS.getValue() + "=0 then 1 else 0 end ) as " + DBMsg.NUMBER.getValue() + ","
                + DBMsg.RECEIVER.getValue() + ","
                + DBMsg.TITLE.getValue() + ","
                + DBMsg.STATUS.getValue() + ","
                + DBMsg.WORKMSGTYPE.getValue();

        String systemsql = sql

                + " from"
                + " (" + "msundoc_message" + ") WHERE chattype <> '6' group by  " + DBMsg.NOTICETYPE.getValue() + "," + DBMsg.FROM.getValue() + "," + DBMsg.WORKMSGTYPE.getValue()
                +" order by "
                +"MAX(" + DBMsg.NOTICETIME.getValue()+")"
                +" desc";

        LogUtil.i("------sql： " + systemsql);

        Cursor cursor = dbOperator.rawQuery(systemsql, null);


        ArrayList<Notice> noticeList = new ArrayList<>();
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Notice Notice = new Notice();
                    Notice.setId(cursor.getString(cursor.getColumnIndex(DBMsg.ID.getValue())));
                    Notice.setIsMention(cursor.getString(cursor.getColumnIndex(DBMsg.IS_MENTION.getValue())));
                    Notice.setContent(cursor.getString(cursor.getColumnIndex(DBMsg.COTENT.getValue())));
                    Notice.setNoticeTime(cursor.getString(cursor.getColumnIndex(DBMsg.NOTICETIME.getValue())));
                    String notice_type = cursor.getString(cursor.getColumnIndex(DBMsg.NOTICETYPE.getValue()));
                    Notice.setNoticeType(TextUtils.isEmpty(notice_type) ? -1 : Integer.parseInt(notice_type));
                    Notice.setDetailedMsgType(cursor.getString(cursor.getColumnIndex(DBMsg.WORKMSGTYPE.getValue())));
                    String number = cursor.getString(cursor.getColumnIndex(DBMsg.NUMBER.getValue()));
                    Notice.setNumber(TextUtils.isEmpty(notice_type) ? -1 : Integer.parseInt(number));
                    String status = cursor.getString(cursor.getColumnIndex(DBMsg.STATUS.getValue()));
                    Notice.setRoomId(cursor.getString(cursor.getColumnIndex(DBMsg.ROOMID.getValue())));
                    Notice.setStatus(TextUtils.isEmpty(status) ? -1 : Integer.parseInt(status));
                    Notice.setTitle(cursor.getString(cursor.getColumnIndex(DBMsg.TITLE.getValue())));
                    Notice.setFrom(cursor.getString(cursor.getColumnIndex(DBMsg.FROM.getValue())));
                    Notice.setTo(cursor.getString(cursor.getColumnIndex(DBMsg.RECEIVER.getValue())));
                    Notice.setRequestParam(cursor.getString(cursor.getColumnIndex(DBMsg.REQUESTPARAM.getValue())));
                    Notice.setExtra(cursor.getString(cursor.getColumnIndex(DBMsg.EXTRA.getValue())));
                    Notice.setNoticeUrl(cursor.getString(cursor.getColumnIndex(DBMsg.NOTICEURL.getValue())));
                    try {
                        Notice.setChatType(Conversation.ConversationType.setValue(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DBMsg.CHATTYPE.getValue())))));
                        WorkDynamicMessage workDynamicMessage = new Gson().fromJson(Notice.getRequestParam(), new TypeToken<WorkDynamicMessage>() {
                        }.getType());
                        Notice.setWorkDynamicMsg(workDynamicMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    noticeList.add(Notice);
                }
                cursor.close();
            }
        }
        return noticeList;
    }


    /**
     * 获取消息
     *
     * @param context
     * @return
     */
    public static List<Notice> getNoticesFromDBListPage(Context context, int pagesize) {
        List<Notice> ALL = new ArrayList<>();
        List<Notice> noticeList = getNoticesFromDB(context);
        if ((noticeList != null) && (noticeList.size() > 8)) {

            // 未读在前，已读在后
            List<Notice> daiban = null;
            List<Notice> yiban = null;
            daiban = new ArrayList<>();
            yiban = new ArrayList<>();
            for (int i = 0; i < noticeList.size(); i++) {
                if (noticeList.get(i).getStatus() == Notice.UNREAD) {
                    daiban.add(noticeList.get(i));
                } else {
                    yiban.add(noticeList.get(i));

                    Util.getQuot(Util.getToday("yyyy-MM-dd HH:mm:ss"), noticeList.get(i).getNoticeTime(), "yyyy-MM-dd HH:mm:ss");
                }

            }
            ALL.addAll(daiban);
            ALL.addAll(yiban);
            return ALL;


        } else {
            ALL.addAll(noticeList);
            return noticeList;
        }
    }

    /**
     * @param context 时间范围查待办的方法
     * @return
     */
    public static List<Notice> getNoticesFromDByDate(Context context, int day) {
        List<Notice> ALL = new ArrayList<>();
        List<Notice> daiban = new ArrayList<>();
        List<Notice> yiban = new ArrayList<>();

        daiban = WorkNoticeManager.getNoticesFromDB(context, false, -1);
        String today = Util.getToday("yyyy-MM-dd HH:mm:ss");
        String beforeday = Util.getBeforeDay("yyyy-MM-dd HH:mm:ss", day);//取得 day 天前的日期
        yiban = WorkNoticeManager.getNoticesFromDByPage(context, beforeday, today);

        ALL.addAll(daiban);
        ALL.addAll(yiban);
        return ALL;
    }

    /**
     * @param context 查询待办
     * @param ispub   是否查公写
     * @return
     */
    public static List<Notice> getNoticesFromDB(Context context, final boolean isRead, int ispub) {
        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        String sql = "select " + DBMsg.COTENT.getValue() + ","
                + DBMsg.STATUS.getValue() + ","
                + DBMsg.FROM.getValue() + ","
                + DBMsg.REQUESTPARAM.getValue() + ","
                + DBMsg.ID.getValue() + ","
                + DBMsg.IMAGEPATH.getValue() + ","
                + DBMsg.MSGID.getValue() + ","
                + DBMsg.NOTICETIME.getValue() + ","
                + DBMsg.NOTICETYPE.getValue() + ","
                + "sum(case when " + DBMsg.STATUS.getValue() + "=0 then 1 else 0 end ) as " + DBMsg.NUMBER.getValue() + ","
                + DBMsg.RECEIVER.getValue() + ","
                + DBMsg.TITLE.getValue() + ","
                + DBMsg.STATUS.getValue() + ","
                + DBMsg.WORKMSGTYPE.getValue()
                + " from ( select * from "
                + "msundoc_message"
                + " where " + DBMsg.STATUS.getValue() + "=" + (isRead ? "1" : "0")
                + (ispub == -1 ? "" : ispub == 1 ? (" and ispub=1") : (" and ispub=0"))
                + " order by " + DBMsg.NOTICETIME.getValue()
                + ") group by " + DBMsg.TITLE + ","
                + DBMsg.NOTICETYPE.getValue() + ","
                + DBMsg.FROM.getValue() + ","
                + DBMsg.WORKMSGTYPE.getValue()
                + " order by " + DBMsg.STATUS.getValue()
                + "," + DBMsg.NOTICETIME.getValue() + " desc ";
        LogUtil.i("------sql： " + sql);
        Cursor cursor = dbOperator.rawQuery(sql, null);
        List<Notice> noticeList = new ArrayList<>();
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Notice Notice = new Notice();
                    Notice.setId(cursor.getString(cursor.getColumnIndex(DBMsg.ID.getValue())));
                    Notice.setContent(cursor.getString(cursor.getColumnIndex(DBMsg.COTENT.getValue())));
                    String time = cursor.getString(cursor.getColumnIndex(DBMsg.NOTICETIME.getValue()));
                    Notice.setNoticeTime(time.substring(0, 19));
                    String notice_type = cursor.getString(cursor.getColumnIndex(DBMsg.NOTICETYPE.getValue()));
                    Notice.setNoticeType(TextUtils.isEmpty(notice_type) ? -1 : Integer.parseInt(notice_type));
                    Notice.setDetailedMsgType(cursor.getString(cursor.getColumnIndex(DBMsg.WORKMSGTYPE.getValue())));
                    String number = cursor.getString(cursor.getColumnIndex(DBMsg.NUMBER.getValue()));
                    Notice.setNumber(TextUtils.isEmpty(notice_type) ? -1 : Integer.parseInt(number));
                    String status = cursor.getString(cursor.getColumnIndex(DBMsg.STATUS.getValue()));
                    Notice.setStatus(TextUtils.isEmpty(status) ? -1 : Integer.parseInt(status));
                    Notice.setTitle(cursor.getString(cursor.getColumnIndex(DBMsg.TITLE.getValue())));
                    Notice.setFrom(cursor.getString(cursor.getColumnIndex(DBMsg.FROM.getValue())));
                    Notice.setTo(cursor.getString(cursor.getColumnIndex(DBMsg.RECEIVER.getValue())));
                    Notice.setRequestParam(cursor.getString(cursor.getColumnIndex(DBMsg.REQUESTPARAM.getValue())));
                    try {
                        WorkDynamicMessage workDynamicMessage = new Gson().fromJson(Notice.getRequestParam(), new TypeToken<WorkDynamicMessage>() {
                        }.getType());
                        Notice.setWorkDynamicMsg(workDynamicMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    noticeList.add(Notice);
                }
                cursor.close();
            }
        }
        return noticeList;
    }

    /**
     * 查询已办
     *
     * @param context
     * @param before  起始时间
     * @param today   结束时间
     * @return
     */
    public static List<Notice> getNoticesFromDByPage(Context context, String before, String today) {


        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        String sql = "select " + DBMsg.COTENT.getValue() + ","
                + DBMsg.STATUS.getValue() + ","
                + DBMsg.FROM.getValue() + ","
                + DBMsg.REQUESTPARAM.getValue() + ","
                + DBMsg.ID.getValue() + ","
                + DBMsg.IMAGEPATH.getValue() + ","
                + DBMsg.MSGID.getValue() + ","
                + DBMsg.NOTICETIME.getValue() + ","
                + DBMsg.NOTICETYPE.getValue() + ","
                + "sum(case when " + DBMsg.STATUS.getValue() + "=0 then 1 else 0 end ) as " + DBMsg.NUMBER.getValue() + ","
                + DBMsg.RECEIVER.getValue() + ","
                + DBMsg.TITLE.getValue() + ","
                + DBMsg.STATUS.getValue() + ","
                + DBMsg.WORKMSGTYPE.getValue()
                + " from ( select * from "
                + "msundoc_message"
                + " where " + DBMsg.STATUS.getValue() + "=1 and " + DBMsg.NOTICETIME.getValue() + " >?" + " and " + DBMsg.NOTICETIME.getValue() + " <? order by " + DBMsg.NOTICETIME.getValue()
                + " ) group by  " + DBMsg.TITLE
                + ", " + DBMsg.NOTICETYPE.getValue() + "," + DBMsg.FROM.getValue() + "," + DBMsg.WORKMSGTYPE.getValue()
                + " order by " + DBMsg.STATUS.getValue()
                + "," + DBMsg.NOTICETIME.getValue() + " desc";

        LogUtil.i("------sql： " + sql);

        Cursor cursor = dbOperator.rawQuery(sql, new String[]{String.valueOf(before), String.valueOf(today)});


        List<Notice> noticeList = new ArrayList<>();
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Notice Notice = new Notice();
                    Notice.setId(cursor.getString(cursor.getColumnIndex(DBMsg.ID
                            .getValue())));
                    Notice.setContent(cursor.getString(cursor.getColumnIndex(DBMsg.COTENT.getValue())));
                    Notice.setNoticeTime(cursor.getString(cursor.getColumnIndex(DBMsg.NOTICETIME.getValue())).substring(0, 19));
                    String notice_type = cursor.getString(cursor.getColumnIndex(DBMsg.NOTICETYPE.getValue()));
                    Notice.setNoticeType(TextUtils.isEmpty(notice_type) ? -1 : Integer.parseInt(notice_type));
                    Notice.setDetailedMsgType(cursor.getString(cursor.getColumnIndex(DBMsg.WORKMSGTYPE.getValue())));
                    String number = cursor.getString(cursor.getColumnIndex(DBMsg.NUMBER.getValue()));
                    Notice.setNumber(TextUtils.isEmpty(notice_type) ? -1 : Integer.parseInt(number));
                    String status = cursor.getString(cursor.getColumnIndex(DBMsg.STATUS.getValue()));
                    Notice.setStatus(TextUtils.isEmpty(status) ? -1 : Integer.parseInt(status));
                    Notice.setTitle(cursor.getString(cursor.getColumnIndex(DBMsg.TITLE.getValue())));
                    Notice.setFrom(cursor.getString(cursor.getColumnIndex(DBMsg.FROM.getValue())));
                    Notice.setTo(cursor.getString(cursor.getColumnIndex(DBMsg.RECEIVER.getValue())));
                    Notice.setRequestParam(cursor.getString(cursor.getColumnIndex(DBMsg.REQUESTPARAM.getValue())));
                    try {
                        WorkDynamicMessage workDynamicMessage = new Gson().fromJson(Notice.getRequestParam(), new TypeToken<WorkDynamicMessage>() {
                        }.getType());
                        Notice.setWorkDynamicMsg(workDynamicMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    noticeList.add(Notice);
                }
                cursor.close();
            }
        }
        return noticeList;
    }

    /**
     * 将消息插入数据库
     *
     * @param context
     * @param notice
     * @return
     */
    public static boolean insertNoticeToDB(Context context, Notice notice) {
        boolean insert = false;
        try {
            SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                    EimApplication.getCurrentUser().getCacheDBName())
                    .getWritableDatabase();
            DBOperator dbOperator = new DBOperator(database,
                    "msundoc_message");
            final String sql = "select * from " + "msundoc_message" + " where " + DBMsg.MSGID.getValue() + "=?";
            Cursor cursor = dbOperator.rawQuery(sql, new String[]{String.valueOf(notice.getMsgId())});
            boolean insertable = !TextUtils.isEmpty(notice.getMsgId()) ? (cursor != null && cursor.getCount() > 0) ? false : true : true;
            if (cursor != null) {
                cursor.close();
            }
            if (insertable) {
                ContentValues values = new ContentValues();
                values.put(DBMsg.COTENT.getValue(), notice.getContent());
                values.put(DBMsg.NUMBER.getValue(), "" + notice.getNumber());
                values.put(DBMsg.NOTICETIME.getValue(), notice.getNoticeTime());
                values.put(DBMsg.TITLE.getValue(), notice.getTitle());
                values.put(DBMsg.NOTICETYPE.getValue(), notice.getNoticeType());
                values.put(DBMsg.WORKMSGTYPE.getValue(), "" + notice.getDetailedMsgType());
                values.put(DBMsg.STATUS.getValue(), "" + notice.getStatus());
                values.put(DBMsg.FROM.getValue(), notice.getFrom());
                values.put(DBMsg.RECEIVER.getValue(), notice.getTo());
                values.put(DBMsg.REQUESTPARAM.getValue(), notice.getRequestParam());
                values.put(DBMsg.HANDLESTATUS.getValue(), notice.getHandlestauts());
                values.put(DBMsg.ROOMID.getValue(), notice.getRoomId());
                values.put(DBMsg.EXTRA.getValue(), notice.getExtra());
                values.put(DBMsg.CHATTYPE.getValue(), notice.getChatType() == null ? 0 : notice.getChatType().getValue());
                values.put(DBMsg.NOTICEURL.getValue(), notice.getNoticeUrl() == null ? "" : notice.getNoticeUrl());
                values.put(DBMsg.MSGID.getValue(), "" + notice.getMsgId());
                values.put(DBMsg.IS_MENTION.getValue(), notice.getIsMention());
                insert = dbOperator.insert(values);
            }

        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            insert = false;
        }
        return insert;
    }

    /**
     * 删除消息
     *
     * @param context
     * @return
     */
    public static boolean deletNoticefromDB(Context context, final String sql, String[] wheres) {
        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        LogUtil.i("------sql： " + sql);
        return dbOperator.delete(sql, wheres);
    }

    /**
     * 按类型统计消息数
     *
     * @param context
     * @return
     */
    public static int getUnreadSomeNoticesSizebyWhere(Context context, String
            typewhere) {

        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        String sql = "select * from " + "msundoc_message" + " where " + DBMsg.NOTICETYPE.getValue() + "=? ";
        LogUtil.i("------sql： " + sql);
        Cursor cursor = dbOperator.rawQuery(sql, new String[]{typewhere});
        int size = cursor.getCount();
        cursor.close();
        return size;
    }

    public static int getUnreadSomeNoticesSizebyWhere(Context context, String title, String
            typewhere, String worktype, String from) {

        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        String sql = "select * from " + "msundoc_message" + " where " + DBMsg.TITLE.getValue() + "=? and " + DBMsg.NOTICETYPE.getValue() + "=? and " + DBMsg.WORKMSGTYPE.getValue() + "=? and " + DBMsg.FROM.getValue() + "=?";
        LogUtil.i("------sql： " + sql);
        Cursor cursor = dbOperator.rawQuery(sql, new String[]{title, typewhere, worktype, from});
        int size = cursor.getCount();
        cursor.close();
        return size;
    }

    public static int getAllSomeNoticesSizebyWhere(Context context, String
            typewhere) {

        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        String sql = "select * from " + "msundoc_message";
        LogUtil.i("------sql： " + sql);
        Cursor cursor = dbOperator.rawQuery(sql, null);
        return cursor.getCount();
    }


    public static int getUnhandleSomeNoticesSizebyWhere(Context context, String
            typewhere) {

        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        final String getvalue = DBMsg.STATUS.getValue();
        String sql = "select * from " + "msundoc_message" + " where " + DBMsg.NOTICETYPE.getValue() + "=? and " + DBMsg.HANDLESTATUS.getValue() + "=0 order by " + DBMsg.NOTICETIME.getValue() + " desc";
        LogUtil.i("------sql： " + sql);
        Cursor cursor = dbOperator.rawQuery(sql, new String[]{typewhere});
        int size = cursor.getCount();
        if (!cursor.isClosed()) {
            cursor.close();
        }

        return size;
    }

    /**
     * 删除3天前的数据
     *
     * @param context
     * @return
     */
    public static void deletDateInDays(Context context) {

        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        String sql = "delete from " + "msundoc_message"
                + " where " + DBMsg.ID.getValue() +
                " in (" + "select " + DBMsg.ID.getValue() + " from  "
                + "msundoc_message"
                + "  where "
                + DBMsg.NOTICETIME.getValue() + " <=datetime('now','-3 day')" + ")";
        LogUtil.i("------sql： " + sql);
        database.execSQL(sql);

    }

    /**
     * 按ID删除消息
     *
     * @param context
     * @param
     * @return
     */
    public static void deletDatebyNoticeId(Context context, String whereClause) {
        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        String sql = "delete from " + "msundoc_message"
                + " where " + DBMsg.ID.getValue() +
                " =" + whereClause;
        LogUtil.i("------sql： " + sql);
        database.execSQL(sql);
    }

    /**
     * 未读所有
     *
     * @param context
     * @return
     */
    public static int getUnreadNoticesSizebyWhere(Context context) {

        try {
            SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                    EimApplication.getCurrentUser().getCacheDBName())
                    .getWritableDatabase();
            DBOperator dbOperator = new DBOperator(database,
                    "msundoc_message");
            String sql = "select * from " + "msundoc_message" + " where "
                    + DBMsg.STATUS.getValue() + "=0 and "
                    + DBMsg.NOTICETYPE.getValue() + "<>8";
            LogUtil.i("------sql： " + sql);
            Cursor cursor = dbOperator.rawQuery(sql, null);
            return cursor.getCount();
        } catch (Exception e) {
            return 0;
        }


    }


    /**
     * 未读所有
     *
     * @param context
     * @return
     */
    public static int getUnreadNoticesSizeByWhere(Context context) {

        try {
            SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                    EimApplication.getCurrentUser().getCacheDBName())
                    .getWritableDatabase();
            DBOperator dbOperator = new DBOperator(database,
                    "msundoc_message");
            String sql = "select * from " + "msundoc_message" + " where "
                    + DBMsg.STATUS.getValue() + "=0 and "
                    + DBMsg.NOTICETYPE.getValue() + "<>8" + " AND " + DBMsg.CHATTYPE.getValue() + " <>6";
            LogUtil.i("------sql： " + sql);
            Cursor cursor = dbOperator.rawQuery(sql, null);
            return cursor.getCount();
        } catch (Exception e) {
            return 0;
        }


    }

    /**
     * 未读
     *
     * @param context
     * @return
     */
    public static int getAddFriendUnreadNoticesSizebyWhere(Context context) {

        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        String sql = "select * from " + "msundoc_message" + " where "
                + DBMsg.STATUS.getValue() + "=0 and "
                + DBMsg.NOTICETYPE.getValue() + "=8";
        LogUtil.i("------sql： " + sql);
        Cursor cursor = dbOperator.rawQuery(sql, null);
        return cursor.getCount();
    }


    /**
     * 将查询结果转换为消息列表，并关闭游标
     *
     * @param cursor
     * @return List<Notice>
     */
    public static List<Notice> cursorTOList(Cursor cursor) {
        List<Notice> noticeList = new ArrayList<>();
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Notice Notice = new Notice();

                    Notice.setId(cursor.getString(cursor.getColumnIndex(DBMsg.ID
                            .getValue())));
                    Notice.setContent(cursor.getString(cursor.getColumnIndex(DBMsg.COTENT.getValue())));
                    Notice.setNoticeTime(cursor.getString(cursor.getColumnIndex(DBMsg.NOTICETIME.getValue())));
                    String notice_type = cursor.getString(cursor.getColumnIndex(DBMsg.NOTICETYPE.getValue()));

                    int parseInt = TextUtils.isEmpty(notice_type) ? -1 : Integer.parseInt(notice_type);
                    Notice.setHandlestauts(DBMsg.HANDLESTATUS.getValue());
                    Notice.setNoticeType(parseInt);

                    Notice.setDetailedMsgType(cursor.getString(cursor.getColumnIndex(DBMsg.WORKMSGTYPE.getValue())));
                    String number = cursor.getString(cursor.getColumnIndex(DBMsg.NUMBER.getValue()));
                    Notice.setNumber(TextUtils.isEmpty(notice_type) ? -1 : Integer.parseInt(number));

                    String status = cursor.getString(cursor.getColumnIndex(DBMsg.STATUS.getValue()));
                    Notice.setHandlestauts(cursor.getString(cursor.getColumnIndex(DBMsg.HANDLESTATUS.getValue())));
                    Notice.setStatus(TextUtils.isEmpty(status) ? -1 : Integer.parseInt(status));
                    Notice.setTitle(cursor.getString(cursor.getColumnIndex(DBMsg.TITLE.getValue())));
                    Notice.setFrom(cursor.getString(cursor.getColumnIndex(DBMsg.FROM.getValue())));
                    Notice.setTo(cursor.getString(cursor.getColumnIndex(DBMsg.RECEIVER.getValue())));
                    Notice.setRequestParam(cursor.getString(cursor.getColumnIndex(DBMsg.REQUESTPARAM.getValue())));
                    noticeList.add(Notice);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return noticeList;
    }

    /**
     * 待办标记已阅读
     *
     * @param context
     * @return
     */
    public static int setRead(Context context, String typewhere, String worktype) {

        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        String sql = "update " + " " + "msundoc_message" + " set " + DBMsg.STATUS.getValue() + " =1, " + DBMsg.IS_MENTION + "=0 "
                + "where " + DBMsg.NOTICETYPE.getValue() + "=? and " + DBMsg.WORKMSGTYPE.getValue() + "=?";
        LogUtil.i("------sql： " + sql);
        SQLiteStatement statement = database.compileStatement(sql);
        statement.bindAllArgsAsStrings(new String[]{typewhere, worktype});
        int size = statement.executeUpdateDelete();
        statement.close();
        return size;
    }


    /**
     * 待办标记设为未读
     *
     * @param context
     * @return
     */
    public static int setNotRead(Context context, String typewhere, String worktype) {

        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        String sql = "update " + " " + "msundoc_message" + " set " + DBMsg.STATUS.getValue() + " =0 "
                +"where " + DBMsg.STATUS.getValue()+"=1" + " and " + DBMsg.NOTICETYPE.getValue() + "=? and " + DBMsg.WORKMSGTYPE.getValue() + "=?";
        LogUtil.i("------sql： " + sql);
        Cursor cursor = dbOperator.rawQuery(sql, new String[]{typewhere, worktype});
        int size = cursor.getCount();
        cursor.close();
        return size;
    }

    /**
     * 待办标记设为未读，只将最新设为未读
     *
     * @param context
     * @return
     */
    public static int setTheLastOneNotRead(Context context, String typewhere, String worktype) {

        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        String sql = "update " + " " + "msundoc_message" + " set " + DBMsg.STATUS.getValue()
                +" =0 "
                +"where id =(SELECT id FROM " +"msundoc_message"+" WHERE " + DBMsg.NOTICETYPE.getValue() + "=? and " + DBMsg.WORKMSGTYPE.getValue() + "=? ORDER BY "+DBMsg.NOTICETIME.getValue()+" DESC LIMIT 1)";
        LogUtil.i("------sql： " + sql);
        Cursor cursor = dbOperator.rawQuery(sql, new String[]{typewhere, worktype});
        int size = cursor.getCount();
        cursor.close();
        return size;
    }


    /**
     * 设置消息的处理状态
     *
     * @param context
     * @return
     */
    public static int sethandle(Context context, String id, String handleStatus) {

        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        String sql = "update " + " " + "msundoc_message" + " set " + DBMsg.HANDLESTATUS.getValue() + " =" + handleStatus + " "
                + "where " + DBMsg.HANDLESTATUS.getValue() + "=0" + " and " + DBMsg.ID.getValue() + "=?";
        LogUtil.i("------sql： " + sql);
        Cursor cursor = dbOperator.rawQuery(sql, new String[]{id});
        int size = cursor.getCount();
        cursor.close();
        return size;
    }


    /**
     * 将某一类型的未读消息设为已读
     *
     * @param context
     * @param
     */
    public static int setSomeTypeRead(Context context, String whereClause) {

        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        String sql = "update " + " " + "msundoc_message" + " set " + DBMsg.STATUS.getValue() + " =1 " +
                "where " + DBMsg.STATUS.getValue() + "=0" + " and " + DBMsg.NOTICETYPE.getValue() + "=?";

        LogUtil.i("------sql： " + sql);
        Cursor cursor = dbOperator.rawQuery(sql, new String[]{whereClause});
        return cursor.getCount();
    }

    /**
     * 已读   工作消息首页点击已阅读
     *
     * @param context
     * @return
     */
    public static int setRead(Context context, String typewhere, String worktype, String from) {

        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        String sql = "update " + " " + "msundoc_message" + " set "
                + DBMsg.STATUS.getValue()
                + " =1,"+DBMsg.IS_MENTION+"=0 " +
                "where " + DBMsg.NOTICETYPE.getValue() + "=? and "
                +DBMsg.WORKMSGTYPE.getValue() + "=? and "
                + DBMsg.FROM.getValue() + " =? ";
        LogUtil.i("------sql： " + sql);
        Cursor cursor = dbOperator.rawQuery(sql, new String[]{typewhere, worktype, from});
        int size = cursor.getCount();
        cursor.close();
        return size;
    }
    /**
     * 已读
     *
     * @param context
     * @return
     */
    public static int setSystemRead(Context context) {

        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        String sql = "update " + " " + "msundoc_message" + " set "
                + DBMsg.STATUS.getValue()
                + " =1 " +
                "where " + DBMsg.STATUS.getValue() + "=0 "
                +"and " + DBMsg.NOTICETYPE.getValue() + "=? " +
                "and " + DBMsg.CHATTYPE.getValue() + "=? ";
        LogUtil.i("------sql： " + sql);
        Cursor cursor = dbOperator.rawQuery(sql, new String[]{"100000","6"});
        return cursor.getCount();
    }

    public static int setDown(Context context, String typewhere, String path) {

        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "im_msg_his");
        String sql = "update " + " " + "im_msg_his" + " set "
                + DBHisMsg.DOWNLOAD_STATUS.getValue()
                + " =1," + DBHisMsg.DOWNLOAD_PATH.getValue() + " =? " +
                "where " + DBHisMsg.ID.getValue() + "=?";
        LogUtil.i("------sql： " + sql);
        Cursor cursor = dbOperator.rawQuery(sql, new String[]{String.valueOf(path), typewhere});
        return cursor.getCount();
    }

    public static int setState(Context context, String typewhere) {

        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "im_msg_his");
        String sql = "update " + " " + "im_msg_his" + " set "
                + DBHisMsg.DOWNLOAD_STATUS.getValue()
                + " =2 " +
                "where " + DBHisMsg.ID.getValue() + "=?";
        LogUtil.i("------sql： " + sql);
        Cursor cursor = dbOperator.rawQuery(sql, new String[]{typewhere});
        return cursor.getCount();
    }


    /**
     * 工作消息首页标记为未读
     *
     * @param context
     * @return
     */
    public static int setNotRead(Context context, String typewhere, String worktype, String from) {

        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        String sql = "update " + " " + "msundoc_message" + " set " + DBMsg.STATUS.getValue() + " =0 " +
                "where " + DBMsg.STATUS.getValue() + "=1" + " and " + DBMsg.NOTICETYPE.getValue() + "=? and " + DBMsg.WORKMSGTYPE.getValue() + "=? and " + DBMsg.FROM.getValue() + " =?";
        LogUtil.i("------sql： " + sql);
        Cursor cursor = dbOperator.rawQuery(sql, new String[]{typewhere, worktype, from});
        int size = cursor.getCount();
        cursor.close();
        return size;
    }
    /**
     * 工作消息首页标记为未读，只将最新设为未读
     *
     * @param context
     * @return
     */
    public static int setTheLastOneNotRead(Context context, String typewhere, String worktype, String from) {

        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        String sql = "update " + " " + "msundoc_message" + " set " + DBMsg.STATUS.getValue()
                +" =0 "
                +"where id =(SELECT id FROM " +"msundoc_message"+" WHERE " + DBMsg.NOTICETYPE.getValue() + "=? and " + DBMsg.WORKMSGTYPE.getValue() + "=? and "+DBMsg.FROM.getValue() +"=? ORDER BY "+DBMsg.NOTICETIME.getValue()+" DESC LIMIT 1)";
        LogUtil.i("------sql： " + sql);
        Cursor cursor = dbOperator.rawQuery(sql, new String[]{typewhere, worktype,from});
        int size = cursor.getCount();
        cursor.close();
        return size;
    }


    /**
     * 工作消息按类别删除
     *
     * @param context
     * @return
     */
    public static int delNoticeBytype(Context context, String typewhere, String worktype, String from) {

        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        String sql = "delete from " + "msundoc_message" + " where " + DBMsg.NOTICETYPE.getValue() + "=? and " + DBMsg.WORKMSGTYPE.getValue() + "=? and " + DBMsg.FROM.getValue() + " =?";
        LogUtil.i("------sql： " + sql);
        Cursor cursor = dbOperator.rawQuery(sql, new String[]{typewhere, worktype, from});
        return cursor.getCount();
    }

    /**
     * 工作消息按类别删除
     *
     * @param context
     * @return
     */
    public static int delNoticeBytype(Context context, String typewhere, String worktype) {

        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        String sql = "delete from " + "msundoc_message" + " where " + DBMsg.NOTICETYPE.getValue() + "=? and " + DBMsg.WORKMSGTYPE.getValue() + "=?";
        LogUtil.i("------sql： " + sql);
        Cursor cursor = dbOperator.rawQuery(sql, new String[]{typewhere, worktype});
        return cursor.getCount();
    }

    /**
     * 工作消息按类别获取
     *
     * @param context
     * @return
     */
    public static List<Notice> getMsgsfromDBbyType(Context context, String typewhere) {
        List<Notice> noticeList = new ArrayList<>();
        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        String sql = "select * from " + "msundoc_message"
                + " where " + DBMsg.NOTICETYPE.getValue() + "=? order by "
                + DBMsg.NOTICETIME + " desc";
        LogUtil.i("------sql： " + sql);
        Cursor cursor = dbOperator.rawQuery(sql, new String[]{typewhere});

        noticeList = cursorTOList(cursor);
        Collections.reverse(noticeList);
        return noticeList;
    }

    /**
     * 获取待验证的好友请求消息
     *
     * @param
     * @return
     */
    public static List<Notice> getVertifyAddFriend(Context context, String typewhere) {
        List<Notice> noticeList = new ArrayList<>();
        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        String sql = "select * from " + "msundoc_message"
                + " where (" + DBMsg.NOTICETYPE.getValue() + "=8 or " + DBMsg.NOTICETYPE.getValue() + "=9) and " + DBMsg.HANDLESTATUS.getValue() + " = ?";
        LogUtil.i("------sql： " + sql);
        Cursor cursor = dbOperator.rawQuery(sql, new String[]{typewhere});

        noticeList = cursorTOList(cursor);
        Collections.reverse(noticeList);
        return noticeList;

    }

    /**
     * 更新名称头像关系
     *
     * @param
     * @return
     */
    public static boolean updateMsgUser(Context context, String value, String title, String url) {
        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        ContentValues values = new ContentValues();
        values.put(DBMsg.TITLE.getValue(), title);
        values.put(DBMsg.NOTICEURL.getValue(), url);
        String whereClause = "form=?";
        String[] whereArgs = {value};
        LogUtil.i("------sql： " + whereClause);
        return dbOperator.update(values, whereClause, whereArgs);
    }

    public static boolean insertCIMNoticeListToDB(Context context, List<Notice> notices) {

        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        database.beginTransaction();    //手动设置开始事务

        try {

            ContentValues values = new ContentValues();
            Stream.of(notices).forEach(notice1 -> {
                values.put(DBMsg.COTENT.getValue(), notice1.getContent());
                values.put(DBMsg.NUMBER.getValue(), "" + notice1.getNumber());
                values.put(DBMsg.NOTICETIME.getValue(), notice1.getNoticeTime());
                values.put(DBMsg.TITLE.getValue(), notice1.getTitle());
                values.put(DBMsg.NOTICETYPE.getValue(), notice1.getNoticeType());
                values.put(DBMsg.WORKMSGTYPE.getValue(), "" + notice1.getDetailedMsgType());
                values.put(DBMsg.STATUS.getValue(), "" + notice1.getStatus());
                values.put(DBMsg.FROM.getValue(), notice1.getFrom());
                values.put(DBMsg.RECEIVER.getValue(), notice1.getTo());
                values.put(DBMsg.REQUESTPARAM.getValue(), notice1.getRequestParam());
                values.put(DBMsg.HANDLESTATUS.getValue(), notice1.getHandlestauts());
                values.put(DBMsg.ROOMID.getValue(), notice1.getRoomId());
                values.put(DBMsg.EXTRA.getValue(), notice1.getExtra());
                values.put(DBMsg.CHATTYPE.getValue(), notice1.getChatType() == null ? 0 : notice1.getChatType().getValue());
                values.put(DBMsg.NOTICEURL.getValue(), notice1.getNoticeUrl() == null ? "" : notice1.getNoticeUrl());
                values.put(DBMsg.MSGID.getValue(), "" + notice1.getMsgId());
                values.put(DBMsg.IS_MENTION.getValue(), notice1.getIsMention());
                dbOperator.insert(values);

            });

            database.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            database.endTransaction();    //处理完成
        }


        return true;
    }

    public static boolean insertCIMNoticeToDB(Context context, Notice notice) {

        SQLiteDatabase database = SqliteDBHelper.getInstance(context,
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");

        ContentValues values = new ContentValues();
        values.put(DBMsg.COTENT.getValue(), notice.getContent());
        values.put(DBMsg.NUMBER.getValue(), "" + notice.getNumber());
        values.put(DBMsg.NOTICETIME.getValue(), notice.getNoticeTime());
        values.put(DBMsg.TITLE.getValue(), notice.getTitle());
        values.put(DBMsg.NOTICETYPE.getValue(), notice.getNoticeType());
        values.put(DBMsg.WORKMSGTYPE.getValue(), "" + notice.getDetailedMsgType());
        values.put(DBMsg.STATUS.getValue(), "" + notice.getStatus());
        values.put(DBMsg.FROM.getValue(), notice.getFrom());
        values.put(DBMsg.RECEIVER.getValue(), notice.getTo());
        values.put(DBMsg.REQUESTPARAM.getValue(), notice.getRequestParam());
        values.put(DBMsg.HANDLESTATUS.getValue(), notice.getHandlestauts());
        values.put(DBMsg.ROOMID.getValue(), notice.getRoomId());
        values.put(DBMsg.EXTRA.getValue(), notice.getExtra());
        values.put(DBMsg.CHATTYPE.getValue(), notice.getChatType() == null ? 0 : notice.getChatType().getValue());
        values.put(DBMsg.NOTICEURL.getValue(), notice.getNoticeUrl() == null ? "" : notice.getNoticeUrl());
        values.put(DBMsg.MSGID.getValue(), "" + notice.getMsgId());
        values.put(DBMsg.PAT_IN_HOS_ID.getValue(), "" + notice.getPatInHosId());
        values.put(DBMsg.TMP_TITLE.getValue(), "" + notice.getTmpTitle());
        values.put(DBMsg.MSGID.getValue(), "" + notice.getMsgId());
        values.put(DBMsg.IS_MENTION.getValue(), notice.getIsMention());

        if (TextUtils.equals("APP_INORDER_SIGN", notice.getDetailedMsgType())) {
            //删除同一住院号、同一标题的旧消息
            dbOperator.delete(DBMsg.WORKMSGTYPE.getValue() + " = ?  AND " + DBMsg.PAT_IN_HOS_ID.getValue() + "= ?  AND " + DBMsg.TMP_TITLE.getValue() + "= ? ", new String[]{"APP_INORDER_SIGN", notice.getPatInHosId(), notice.getTmpTitle()});
        }
        return dbOperator.insert(values);
    }


    public static List<Notice> cursor2List(Cursor cursor) {
        List<Notice> noticeList = new ArrayList<>();
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Notice Notice = new Notice();

                    Notice.setId(cursor.getString(cursor.getColumnIndex(DBMsg.ID
                            .getValue())));
                    Notice.setContent(cursor.getString(cursor.getColumnIndex(DBMsg.COTENT.getValue())));
                    Notice.setNoticeTime(cursor.getString(cursor.getColumnIndex(DBMsg.NOTICETIME.getValue())));
                    String notice_type = cursor.getString(cursor.getColumnIndex(DBMsg.NOTICETYPE.getValue()));

                    int parseInt = TextUtils.isEmpty(notice_type) ? -1 : Integer.parseInt(notice_type);
                    Notice.setHandlestauts(DBMsg.HANDLESTATUS.getValue());
                    Notice.setNoticeType(parseInt);

                    Notice.setDetailedMsgType(cursor.getString(cursor.getColumnIndex(DBMsg.WORKMSGTYPE.getValue())));
                    String number = cursor.getString(cursor.getColumnIndex(DBMsg.NUMBER.getValue()));
                    Notice.setNumber(TextUtils.isEmpty(notice_type) ? -1 : Integer.parseInt(number));

                    String status = cursor.getString(cursor.getColumnIndex(DBMsg.STATUS.getValue()));
                    Notice.setHandlestauts(cursor.getString(cursor.getColumnIndex(DBMsg.HANDLESTATUS.getValue())));
                    Notice.setStatus(TextUtils.isEmpty(status) ? -1 : Integer.parseInt(status));
                    Notice.setTitle(cursor.getString(cursor.getColumnIndex(DBMsg.TITLE.getValue())));
                    Notice.setFrom(cursor.getString(cursor.getColumnIndex(DBMsg.FROM.getValue())));
                    Notice.setTo(cursor.getString(cursor.getColumnIndex(DBMsg.RECEIVER.getValue())));
                    Notice.setRequestParam(cursor.getString(cursor.getColumnIndex(DBMsg.REQUESTPARAM.getValue())));
                    Notice.setExtra(cursor.getString(cursor.getColumnIndex(DBMsg.EXTRA.getValue())));
                    if (TextUtils.equals("16", notice_type) && !TextUtils.isEmpty(Notice.getExtra())) {
                        CIMMessageModel cimMessageModel = GsonUtils.jsonOnlyObject(Notice.getExtra(), CIMMessageModel.class);
                        Notice.setContent(cimMessageModel.getDetail());
                        Notice.setIsMention(cimMessageModel.getPageUrl());
                    }
                    noticeList.add(Notice);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return noticeList;
    }

    public static int updateCIMReceiptNotice(String messageId) {

        SQLiteDatabase database = SqliteDBHelper.getInstance(HLibrary.getInstance().getContext(),
                EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        String sql = "update " + " " + "msundoc_message" + " set " + DBMsg.HANDLESTATUS.getValue() + " =1 "
                + "where " + DBMsg.HANDLESTATUS.getValue() + "=0" + " and " + DBMsg.MSGID.getValue() + "=?";
        LogUtils.i("--- CIM 消息处理SQL：" + sql);
        Cursor cursor = dbOperator.rawQuery(sql, new String[]{messageId});
        return cursor.getCount();
    }

    /**
     * 待办
     *
     * @return
     */
    public static List<Notice> getToDoNotice() {

        String getnoticetype = DBMsg.NOTICETYPE.getValue();
        String getworkmsgtype = DBMsg.WORKMSGTYPE.getValue();
        String sql = "select * from " + "msundoc_message" + " where " + getnoticetype + "=? and " + getworkmsgtype + "=? order by " + DBMsg.NOTICETIME + " desc";

        SQLiteDatabase database = SqliteDBHelper.getInstance(HLibrary.getInstance().getContext(),
                EimApplication.getCurrentUser().getCacheDBName())
                .getReadableDatabase();
        DBOperator dbOperator = new DBOperator(database,
                "msundoc_message");
        Cursor cursor = dbOperator.rawQuery(sql, new String[]{"16", "need_deal_send_message_to_yixin"});
        return cursorTOList(cursor);
    }
}
