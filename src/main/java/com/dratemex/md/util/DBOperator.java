/* Table-bound wrapper over a SQLiteDatabase: query, insert, update and delete on one table. */
package com.dratemex.md.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBOperator {
    private final SQLiteDatabase db;
    private final String table;

    public DBOperator(SQLiteDatabase db, String table) {
        this.db = db;
        this.table = table;
    }

    public Cursor rawQuery(String sql, String[] args) {
        return db.rawQuery(sql, args);
    }

    public boolean insert(ContentValues values) {
        return db.insert(table, null, values) != -1;
    }

    public boolean update(ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs) > 0;
    }

    public boolean delete(String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs) > 0;
    }
}
