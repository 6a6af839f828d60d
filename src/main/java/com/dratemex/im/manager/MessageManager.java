package com.dratemex.im.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.im.model.IMMessage;
import com.dratemex.md.util.SqliteDBHelper;

/**
 * Deletes notices, and writes messages into the local chat history, table im_msg_his of the user's database (the table
 * WorkNoticeManager marks downloads in).
 */
public class MessageManager {
    private static MessageManager instance;
    private final Context context;

    private MessageManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new MessageManager(context);
        }
        return instance;
    }

    /**
     * Deletes the notices (table msundoc_message) matching the where clause, whose values come as
     * parameters.
     */
    public static boolean deletNoticefromDB4(Context context, String whereClause, String[] whereArgs) {
        return WorkNoticeManager.deletNoticefromDB(context, whereClause, whereArgs);
    }

    /** @return the new row id, or -1 when it could not be written */
    public long saveIMMessage(IMMessage message) {
        SQLiteDatabase db = SqliteDBHelper.getInstance(context, EimApplication.getCurrentUser().getCacheDBName())
                .getWritableDatabase();
        db.execSQL("create table if not exists im_msg_his (id integer primary key autoincrement, msg_type integer,"
                + " from_sub_jid text, file_name text, content text, msg_time integer,"
                + " download_status integer default 0, download_path text)");
        ContentValues values = new ContentValues();
        values.put("msg_type", message.getMsgType());
        values.put("from_sub_jid", message.getFromSubJid());
        values.put("file_name", message.getFileName());
        values.put("content", message.getContent());
        values.put("msg_time", message.getTime());
        return db.insert("im_msg_his", null, values);
    }
}
