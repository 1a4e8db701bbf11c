/*
 * Prepares the test environment and writes rows the way the app meets them. Contacts and call-log
 * entries go through the content resolver into FakeProvider, while stored calls and their
 * locations go into the app's own database through CallDatabase. setUp must run first in each test
 * so the providers exist and AsyncTask work runs inline; idle then delivers posted results.
 * setTypeDuration and stored open the app database directly to change or read the columns tests
 * check.
 */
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
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    static final long DAY = 86400000L;

    static Context setUp() {
        // AsyncTask work runs at once; its results still reach the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A FakeProvider is registered for each authority; its table method sends call-log URIs to
        // calls and contact URIs to data.
        Robolectric.setupContentProvider(FakeProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(FakeProvider.class, CallLog.AUTHORITY);
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        // Runs everything queued on the main looper, AsyncTask results included, before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a contact's name row and a phone row. */
    static void addContact(long contactId, String name, String number) {
        ContentValues values = new ContentValues();
        values.put("contact_id", contactId);
        values.put("display_name", name);
        values.put("data1", name);
        values.put("mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        // The same ContentValues is reused, so the phone row keeps this contact_id and
        // display_name and only data1 and mimetype change.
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
        // These rows land in FakeProvider's calls table, the phone's call log, not in the app's
        // database.
        RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }

    private static android.database.sqlite.SQLiteDatabase database() {
        // Opens the app's database under the name CallDatabase uses; each caller closes it after
        // one statement.
        return RuntimeEnvironment.getApplication().openOrCreateDatabase(CallDatabase.DATABASE_NAME, 0, null);
    }

    /** Sets what the call log gives a stored call. */
    static void setTypeDuration(long id, int type, int duration) {
        android.database.sqlite.SQLiteDatabase db = database();
        // The values are bound as arguments, and the id picks one stored row.
        db.execSQL("UPDATE calls SET call_type = ?, call_duration = ? WHERE _id = ?", new Object[]{type, duration, id});
        db.close();
    }

    /** Stored columns of a call, separated by spaces. */
    static String stored(long id, String columns) {
        android.database.sqlite.SQLiteDatabase db = database();
        // columns is pasted into the SQL as written, so it must be a comma-separated column list,
        // while the result joins values with spaces, as "call_type, call_duration" giving "2 30".
        // A NULL column comes out as "null" through string concatenation.
        android.database.Cursor c = db.rawQuery("SELECT " + columns + " FROM calls WHERE _id = ?",
                new String[]{Long.toString(id)});
        String result = "";
        // An id with no row gives an empty string.
        if (c.moveToFirst()) {
            for (int i = 0; i < c.getColumnCount(); i++) result += (i > 0 ? " " : "") + c.getString(i);
        }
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
        // insertCall returns the new row's id, which ties the location to this call.
        long id = CallDatabase.insertCall(context, values);
        // lat is boxed so that null can mean no location; lon is then ignored.
        if (lat != null) {
            Location location = new Location("gps");
            location.setLatitude(lat);
            location.setLongitude(lon);
            // The fix time is set to the call's date.
            location.setTime(date);
            CallDatabase.insertCoords(context, location, id);
        }
        return id;
    }
}
