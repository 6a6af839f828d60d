/*
 * Persists the pressure calibration range and a first-run flag in a one-row SQLite table. onCreate
 * builds the table and inserts the default row, save overwrites it, and load copies its values
 * into fields that the getters return, so the getters reflect only the most recent load.
 */
package indi.betty.note.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class NoteDatabaseHelper extends SQLiteOpenHelper {

    private float pressureMin;
    private float pressureMax;
    private boolean firstRun;
    private final String TABLE_NAME = "Note";
    private final String COLUMN_PRESSURE_MIN = "pressure_min";
    private final String COLUMN_PRESSURE_MAX = "pressure_max";
    private final String COLUMN_FIRST_RUN = "first_run";
    private final float DEFAULT_PRESSURE_MIN = 0.2f;
    private final float DEFAULT_PRESSURE_MAX = 0.9f;


    /**
     * All three columns are text, so floats and the boolean round-trip through String.valueOf and
     * Float.parseFloat or Boolean.parseBoolean.
     */
    private final String CREATE_TABLE_SQL="CREATE TABLE "+TABLE_NAME+" (id  integer PRIMARY KEY Autoincrement ,"+ COLUMN_PRESSURE_MIN +" text ,"+ COLUMN_PRESSURE_MAX +" text,"+ COLUMN_FIRST_RUN +" text )";

    public NoteDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_TABLE_SQL);
        // Seeding a row here matters because save only updates existing rows and never inserts
        // one.
        insertDefaults(sqLiteDatabase);
    }
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
    private void insertDefaults(SQLiteDatabase database) {
        database.execSQL("INSERT INTO " + TABLE_NAME + "("+ COLUMN_PRESSURE_MIN +","+ COLUMN_PRESSURE_MAX +","+ COLUMN_FIRST_RUN +") VALUES(?,?,?)",new String[]{String.valueOf(DEFAULT_PRESSURE_MIN), String.valueOf(DEFAULT_PRESSURE_MAX),"true"});
    }

    //保存到数据库
    public void save(SQLiteDatabase database,float pn,float px,boolean fr){
        ContentValues values = new ContentValues();
        values.put(COLUMN_PRESSURE_MIN,String.valueOf(pn));
        values.put(COLUMN_PRESSURE_MAX,String.valueOf(px));
        values.put(COLUMN_FIRST_RUN,String.valueOf(fr));
        // With no where clause the update applies to every row in the table.
        database.update(TABLE_NAME,values,null,null);
    }

    //加载
    public void load(SQLiteDatabase database){
        Cursor cursor = database.query(TABLE_NAME,null,null,null,
                null,null,null,null);
        // If several rows exist the last one read wins; if none exist the fields keep their zero
        // and false defaults.
        while (cursor.moveToNext()){
            String px = cursor.getString(cursor.getColumnIndex(COLUMN_PRESSURE_MAX));
            String pn = cursor.getString(cursor.getColumnIndex(COLUMN_PRESSURE_MIN));
            String fr = cursor.getString(cursor.getColumnIndex(COLUMN_FIRST_RUN));
            pressureMin= Float.parseFloat(pn);
            pressureMax= Float.parseFloat(px);
            firstRun= Boolean.parseBoolean(fr);
        }
        cursor.close();
    }

    public float getPressureMin() {
        return pressureMin;
    }

    public float getPressureMax() {
        return pressureMax;
    }

    public boolean isFirstRun() {
        return firstRun;
    }


}
