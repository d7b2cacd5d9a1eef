/*
 * A content provider with one in-memory images table, shaped by its columns as the picker code
 * reads the media store. insert adds a row and returns the given uri with the new row id appended.
 * query passes projection, selection, arguments and order straight to that table. delete, update
 * and getType change nothing.
 */
package com.raldator.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/** The device's media store as the code expects it: an images table keyed by file path (_data). */
public class FakeMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path makes SQLite keep the database in memory for as long as this provider lives.
        db = SQLiteDatabase.create(null);
        db.execSQL("create table images (_id integer primary key, _display_name text, _data text, datetaken integer, _size integer, bucket_id text)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return db.query("images", projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure, so a failed insert yields a uri ending in
        // -1.
        return ContentUris.withAppendedId(uri, db.insert("images", null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
