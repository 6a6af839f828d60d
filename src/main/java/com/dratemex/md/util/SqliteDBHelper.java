/*
 * One SQLite database per account (named by the caller), holding the notice table
 * msundoc_message whose columns are the DBMsg names. getInstance keeps one helper per name.
 */
package com.dratemex.md.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dratemex.model.DBMsg;

import java.util.HashMap;
import java.util.Map;

public class SqliteDBHelper extends SQLiteOpenHelper {
    private static final int VERSION = 1;
    private static final Map<String, SqliteDBHelper> INSTANCES = new HashMap<>();

    private SqliteDBHelper(Context context, String name) {
        super(context.getApplicationContext(), name, null, VERSION);
    }

    public static synchronized SqliteDBHelper getInstance(Context context, String dbName) {
        String name = (dbName == null || dbName.isEmpty() ? "md_cache" : dbName);
        if (!name.endsWith(".db")) {
            name = name + ".db";
        }
        SqliteDBHelper helper = INSTANCES.get(name);
        if (helper == null) {
            helper = new SqliteDBHelper(context, name);
            INSTANCES.put(name, helper);
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("create table if not exists msundoc_message (")
                .append(DBMsg.ID.getValue()).append(" integer primary key autoincrement");
        for (DBMsg m : DBMsg.values()) {
            if (m == DBMsg.ID) continue;
            sql.append(", ").append(m.getValue()).append(" text");
        }
        sql.append(")");
        db.execSQL(sql.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
