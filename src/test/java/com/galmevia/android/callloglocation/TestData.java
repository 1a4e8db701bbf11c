package com.galmevia.android.callloglocation;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.robolectric.Shadows.shadowOf;

import unnamed.CallDatabase;

/** Puts the phone's contacts and call log in place and stores calls as the app does. */
final class TestData {
    static final long DAY = 86400000L;

    static Context setUp() {
        // AsyncTask work runs at once; its results still reach the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(FakeProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(FakeProvider.class, CallLog.AUTHORITY);
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void addContact(long contactId, String name, String number) {
        ContentValues values = new ContentValues();
        values.put("contact_id", contactId);
        values.put("display_name", name);
        values.put("data1", number);
        values.put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    static void addCallLog(String number, int type, long duration, long date) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("type", type);
        values.put("duration", duration);
        values.put("date", date);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }

    /** The stored type, date and duration of a call. */
    static String typeDateDuration(long id) {
        android.database.sqlite.SQLiteDatabase db = RuntimeEnvironment.getApplication()
                .openOrCreateDatabase(CallDatabase.DATABASE_NAME, 0, null);
        android.database.Cursor c = db.rawQuery("SELECT call_type, date, call_duration FROM calls WHERE _id = ?",
                new String[]{Long.toString(id)});
        c.moveToFirst();
        String result = c.getString(0) + " " + c.getString(1) + " " + c.getString(2);
        c.close();
        db.close();
        return result;
    }

    /** Stores a call and, unless lat is null, one location for it. */
    static long addCall(String number, long date, Double lat, double lon, String address) {
        Context context = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        values.put(CallDatabase.COLUMN_NUMBER, number);
        values.put(CallDatabase.COLUMN_DATE, date);
        values.put(CallDatabase.COLUMN_ADDRESS, address);
        long id = CallDatabase.insertCall(context, values);
        if (lat != null) {
            Location location = new Location("gps");
            location.setLatitude(lat);
            location.setLongitude(lon);
            location.setTime(date);
            CallDatabase.insertCoords(context, location, id);
        }
        return id;
    }
}
