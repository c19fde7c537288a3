/*
 * Keeps scan results in one SQLite table behind a single static SQLiteOpenHelper, which
 * App.onCreate creates through init. Every other method dereferences that helper, so init must run
 * first. insert writes a row and copies the new row id back into the bean, and update and delete
 * then find the row by that id. queryAll reads every row into new beans, newest first by
 * descending id.
 */
package com.dralavo.qrcode.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved results in one SQLite table, newest first.
 */
public final class ResultCodeDao {

    private static final String TABLE = "result_code";
    private static SQLiteOpenHelper helper;

    private ResultCodeDao() {
    }

    public static void init(Context context) {
        // This is version 1 of qrcode.db. The helper opens the file lazily, so onCreate builds the
        // table on the first getWritableDatabase or getReadableDatabase call, not here.
        helper = new SQLiteOpenHelper(context, "qrcode.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT keeps ids rising and never reuses the id of a deleted row, so
                // descending id order is also newest-first insertion order.
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, time TEXT, content TEXT, type TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static void insert(ResultCodeBean bean) {
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails, and that value
        // is stored in the bean either way.
        bean.setId(helper.getWritableDatabase().insert(TABLE, null, values(bean)));
    }

    public static void update(ResultCodeBean bean) {
        // Rewrites time, content and type of the row whose id matches; a bean still holding id 0
        // matches no row, because AUTOINCREMENT ids start at 1.
        helper.getWritableDatabase().update(TABLE, values(bean), "id = ?", idArgs(bean));
    }

    public static void delete(ResultCodeBean bean) {
        helper.getWritableDatabase().delete(TABLE, "id = ?", idArgs(bean));
    }

    public static List<ResultCodeBean> queryAll() {
        List<ResultCodeBean> beans = new ArrayList<>();
        // The try-with-resources block closes the cursor even when a getColumnIndexOrThrow lookup
        // throws.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, null, null, null, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                ResultCodeBean bean = new ResultCodeBean();
                bean.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                bean.setTime(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                bean.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
                bean.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                beans.add(bean);
            }
        }
        return beans;
    }

    /**
     * The id is left out, so insert lets SQLite assign it and update never changes it.
     */
    private static ContentValues values(ResultCodeBean bean) {
        ContentValues values = new ContentValues();
        values.put("time", bean.getTime());
        values.put("content", bean.getContent());
        values.put("type", bean.getType());
        return values;
    }

    /**
     * The id as a string, filling the single "?" placeholder in "id = ?".
     */
    private static String[] idArgs(ResultCodeBean bean) {
        return new String[]{String.valueOf(bean.getId())};
    }
}
