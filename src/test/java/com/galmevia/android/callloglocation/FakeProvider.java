/*
 * Serves contact and call-log queries from an in-memory SQLite database, so code that reads the
 * phone's data can run in tests. The authority of each URI picks the table. Phone lookups are
 * rewritten into an exact match on data1, and every phone query is narrowed to rows of the phone
 * mimetype, so name rows never answer a number. Inserts go straight into the table, while getType,
 * delete and update do nothing.
 */
package com.galmevia.android.callloglocation;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The phone's contacts ("com.android.contacts") and call log ("call_log") for tests, in memory.
 * Phone lookups match the number exactly; name rows hold the name in data1.
 */
public class FakeProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // Passing null makes an in-memory database, so its contents last only as long as this
        // provider instance.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE data (contact_id INTEGER, display_name TEXT, data1 TEXT, mimetype TEXT)");
        db.execSQL("CREATE TABLE calls (number TEXT, type INTEGER, duration INTEGER, date INTEGER)");
        return true;
    }

    /**
     * Only the "call_log" authority reaches the calls table; any other authority, contacts
     * included, reads and writes data.
     */
    private static String table(Uri uri) {
        return "call_log".equals(uri.getAuthority()) ? "calls" : "data";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // The caller's selection and args are dropped here and the last path segment, the
        // looked-up number, becomes the only argument, so "555" does not match "5550101".
        if (uri.getPath().startsWith("/phone_lookup/")) {
            selection = "data1 = ?";
            args = new String[]{uri.getLastPathSegment()};
        }
        if (uri.getPath().startsWith("/phone_lookup/") || uri.getPath().equals("/data/phones")) {
            selection = "(" + selection + ") AND mimetype = 'vnd.android.cursor.item/phone_v2'";
        }
        return db.query(table(uri), projection, selection, args, null, null, sort);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The returned URI ends with the new row id, or with -1 when SQLite's insert fails.
        return Uri.withAppendedPath(uri, Long.toString(db.insert(table(uri), null, values)));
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
