/*
 * Keeps one row of state in a SQLite table: a date string and a boolean flag stored as text.
 * onCreate builds the table and seeds that row with today's date and "false". updateRecord
 * overwrites the two columns. loadRecord copies them into the curTime and firstRun fields, which
 * callers then read through the getters. loadRecord must run before the getters; until then they
 * return null and false.
 */
package com.galrino.accmodule;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

class AccDbHelper extends SQLiteOpenHelper {

    private final String tableName = "accinfo";
    private final String curTimeColumn = "cur_time";
    private final String firstRunColumn = "first_run";
    /**
     * The id column is never read; only cur_time and first_run carry data, and both are stored as
     * text.
     */
    private final String createSql = "CREATE TABLE accinfo (id  integer " +
            "PRIMARY KEY Autoincrement" +
            " ,cur_time text " +
            ",first_run text )";

    private String curTime;//当前时间
    private boolean firstRun;//是否是第一次运行

    public AccDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {//构造方法
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createSql);
        // Seeding a row here matters because updateRecord only updates and never inserts; on an
        // empty table it would change nothing.
        insertInitialRow(db);
    }

    //插入初始值
    private void insertInitialRow(SQLiteDatabase db) {
        String curTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String firstRun = "false";

        String insertSql = "INSERT INTO " + tableName +
                "(cur_time,first_run)" +
                " VALUES(?,?)";

        // Bound arguments fill the two placeholders in order: date first, then the flag text.
        db.execSQL(insertSql, new String[]{curTime, firstRun});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    //更新表格
    public void updateRecord(SQLiteDatabase db, String curTime, boolean firstRun) {

        ContentValues values = new ContentValues();
        values.put(curTimeColumn, curTime);
        values.put(firstRunColumn, String.valueOf(firstRun));

        // With no where clause every row is updated, which keeps the single seeded row current.
        db.update(tableName, values, null, null);
    }

    //获取表格信息
    public void loadRecord(SQLiteDatabase db) {
        //查询数据库
        Cursor cursor = db.query(tableName, null, null, null, null, null, null, null);

        // If the table held several rows, the fields would end with the values of the last row the
        // cursor returns.
        while (cursor.moveToNext()) {
            String curTime = cursor.getString(cursor.getColumnIndex(curTimeColumn));
            String firstRun = cursor.getString(cursor.getColumnIndex(firstRunColumn));

            this.setCurTime(curTime);
            // parseBoolean gives true only for "true" in any letter case; null or any other text
            // gives false.
            this.setFirstRun(Boolean.parseBoolean(firstRun));
        }

        cursor.close();
    }

    public String getCurTime() {
        return curTime;
    }

    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }

    public void setFirstRun(boolean firstRun) {
        this.firstRun = firstRun;
    }

    public boolean isFirstRun() {
        return this.firstRun;
    }
}
