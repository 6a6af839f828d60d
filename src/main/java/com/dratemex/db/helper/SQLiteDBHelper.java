/*
 * Opens the app's SQLite database by name and version through SQLiteOpenHelper. The platform calls
 * onCreate the first time the file is created and onUpgrade when the stored version is lower than
 * the one given.
 */
package com.dratemex.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dratemex.db.callback.CreateTableSQL;

/**
 * 数据库帮助类
 *
 */
public class SQLiteDBHelper extends SQLiteOpenHelper {

    /**
     * Table names. Only MSG_TABLE_NAME is created by this helper; the other names are not used
     * within this class.
     */
    public static final String ROSTER_TABLE_NAME = "doc_roster";
    public static final String IM_MSG_TABLE_GROUP = "im_msg_group";
    public static final String IM_MSG_TABLE_HIS = "im_msg_his";
    public static final String IM_MSG_TABLE_RELATIONSHIP = "im_relationshipcommunity";
    public static final String ROSTER_FRIENDS_TABLE_NAME = "roster";
    public static final String MSG_TABLE_NAME = "msundoc_message";
    public static final String COM_TABLE_NAME = "msundoc_communication";
    public static final String PAT_TABLE_NAME = "msundoc_patients";
    private int DB_VERSION;

    private String dbName;

    public SQLiteDBHelper(Context context, String dbName, int version) {
        // Passes null as the cursor factory, so the platform's default cursors are used.
        super(context, dbName, null, version);
        this.DB_VERSION = version;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 这里创建消息表
        db.execSQL(CreateTableSQL.createTableMSG(MSG_TABLE_NAME));
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
