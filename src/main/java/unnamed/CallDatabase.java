/*
 * Keeps the app's call log in a private SQLite database with a calls table and a coords table
 * whose rows reference a call and declare cascading deletion. Each public method opens the
 * database through openDatabase, which also creates both tables when absent, does its work and
 * closes it again, so no connection is held between calls. Methods that change call rows then send
 * an app-specific update broadcast and mark the settings as changed. The loaders join calls with
 * their coordinates and fold the joined rows back into one CallLogEntry per call, caching contact
 * names per number. The search helpers turn typed text or suggestion keys into suggestion rows or
 * into an id condition.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CallDatabase 
{
	public static String DATABASE_NAME = "db.sqlite";
	public static String TABLE_CALLS = "calls";
	private static String TABLE_COORDS = "coords";
	
	static String COLUMN_ID = "_id";
	public static String COLUMN_NUMBER = "number";
	private static String COLUMN_TYPE = "call_type";
	public static String COLUMN_DATE = "date";
	private static String COLUMN_DURATION = "call_duration";
	public static String COLUMN_ADDRESS = "call_address";
	 
	private static String COLUMN_CALL_ID = "call_id";
	private static String COLUMN_PROVIDER = "provider";
	private static String COLUMN_LAT = "lat";
	private static String COLUMN_LON = "lon";
	private static String COLUMN_ACC = "acc";
	private static String COLUMN_DATE_POS = "date_pos";
	private static String COLUMN_TAG = "tag";
	
	private static String CREATE_CALLS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_CALLS + " ( " +
			COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY, " +
			COLUMN_NUMBER + " TEXT, " +
			COLUMN_TYPE + " INTEGER, " +
			COLUMN_DATE + " LONG, " +
			COLUMN_DURATION + " INTEGER, " +
			COLUMN_ADDRESS + " TEXT );";
	
	/**
	 * call_id may be NULL, so a fix can be stored before or without a call; date_pos holds the fix
	 * time from Location.getTime in milliseconds.
	 */
	private static String CREATE_COORDS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_COORDS + " ( " +
			COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY, " +
			COLUMN_CALL_ID + " INTEGER NULL, " +
			COLUMN_PROVIDER + " TEXT NOT NULL, " +
			COLUMN_LAT + " DOUBLE NOT NULL, " +
			COLUMN_LON + " DOUBLE NOT NULL, " +
			COLUMN_ACC + " DOUBLE NOT NULL, " +
			COLUMN_DATE_POS + " LONG NOT NULL, " +
			COLUMN_TAG + " TEXT NULL, " +
			"FOREIGN KEY (" + COLUMN_CALL_ID + ") REFERENCES " + TABLE_CALLS + " (" + COLUMN_ID + ") ON DELETE CASCADE );";
	
	/**
	 * Sends an update broadcast to the app and flags the settings as changed
	 */
	public static void broadcastUpdate(Context context)
	{
		Intent intent = new Intent();
		// Receivers must listen for the package name followed by ".UPDATE" to get this broadcast.
		intent.setAction(context.getPackageName() + ".UPDATE");
		context.sendBroadcast(intent);
		CallSettings.notifyChanged(context, true);
	}
	
	public static void updateCall(Context context, DeviceUtils call)
	{
		// The address column is not put, so an edit keeps any address already geocoded for the
		// row.
		ContentValues values = new ContentValues();
		values.put(COLUMN_NUMBER, call.number);
		values.put(COLUMN_TYPE, call.type);
		values.put(COLUMN_DATE, call.date);
		values.put(COLUMN_DURATION, call.duration);
		
		SQLiteDatabase db = openDatabase(context);
		db.update(TABLE_CALLS, values, COLUMN_ID + " = " + call.id, null);
		closeDatabase(db);
		
		broadcastUpdate(context);
	}
	
	/**
	 * Inserts a new call log entry to the database
	 * @param values column values of the new call
	 * @return the new row id
	 */
	public static long insertCall(Context context, ContentValues values)
	{
		SQLiteDatabase db = openDatabase(context);
		// SQLiteDatabase.insert returns -1 when the row cannot be inserted, and that value is
		// passed back as the id; the broadcast is sent either way.
		long id = db.insert(TABLE_CALLS, null, values);
		closeDatabase(db);
		
		broadcastUpdate(context);
		return id;
	}
	
	/**
	 * Deletes a call log entry from the database
	 */
	public static void deleteCall(Context context, long id)
	{
		SQLiteDatabase db = openDatabase(context);
		db.delete(TABLE_CALLS, COLUMN_ID + " = " + id, null);
		closeDatabase(db);
		
		// The broadcast is sent whether or not a row had this id.
		broadcastUpdate(context);
	}
	
	/**
	 * Inserts coordinates into the database for the given call
	 */
	public static void insertCoords(Context context, Location coords, Long callId)
	{
		ContentValues values = new ContentValues();
		values.put(COLUMN_PROVIDER, coords.getProvider());
		values.put(COLUMN_LAT, coords.getLatitude());
		values.put(COLUMN_LON, coords.getLongitude());
		values.put(COLUMN_ACC, coords.getAccuracy());
		values.put(COLUMN_DATE_POS, coords.getTime());
		// callId is a boxed Long, so null stores NULL in call_id; such a fix never equals any
		// calls id, so neither loader joins it to a call.
		values.put(COLUMN_CALL_ID, callId);
		
		SQLiteDatabase db = openDatabase(context);
		db.insert(TABLE_COORDS, null, values);
		closeDatabase(db);
	}
	
	/**
	 * Loads all call entries with coordinates, after trimming the calls beyond the maximum row count
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static ArrayList loadCallsWithCoords(Context context, String optionsWhere, String optionsLimit)
	{
		// Wraps the filtered, newest-first, optionally limited call rows in a derived table
		// aliased as calls, so query2 can still refer to calls._id. optionsWhere and optionsLimit
		// are appended verbatim, so each must bring its own leading space and its WHERE or LIMIT
		// keyword.
		String query1 = "(( SELECT " + COLUMN_ID + "," + COLUMN_NUMBER + "," + COLUMN_TYPE + "," + COLUMN_DATE + "," + COLUMN_DURATION + "," + COLUMN_ADDRESS + " FROM " + TABLE_CALLS + (optionsWhere == null ? "" : optionsWhere) + " ORDER BY " + COLUMN_DATE + " DESC" + (optionsLimit == null ? "" : optionsLimit) + ")" + TABLE_CALLS + ")";
		// The inner join keeps only calls with at least one coordinate row. Rows come newest call
		// first, and all rows of one call sit next to each other because they share both date and
		// id; within a call the latest fix comes first.
		String query2 = "SELECT " + TABLE_CALLS + "." + COLUMN_ID + "," + COLUMN_NUMBER + "," + COLUMN_TYPE + "," + COLUMN_DATE + "," + COLUMN_DURATION + "," + COLUMN_LAT + "," + COLUMN_LON + "," + COLUMN_ADDRESS
				+ " FROM " + query1 + " INNER JOIN " + TABLE_COORDS + " ON " + TABLE_CALLS + "." + COLUMN_ID + " = " + TABLE_COORDS + "." + COLUMN_CALL_ID + " ORDER BY " + COLUMN_DATE + " DESC, " + TABLE_CALLS + "." + COLUMN_ID + ", " + COLUMN_DATE_POS + " DESC";
		
		// delete extra
		SQLiteDatabase db = openDatabase(context);
		// The offset skips the newest getMaxRows ids and returns the next one. With max rows 100
		// and ids 1 to 150 it returns 50, and every call with id up to 50, plus the coords
		// pointing at them, is deleted, which leaves the newest 100. With 100 rows or fewer the
		// cursor is empty and nothing is deleted.
		Cursor delCrs = db.rawQuery("SELECT " + COLUMN_ID + " FROM " + TABLE_CALLS + " WHERE 1 ORDER BY " + COLUMN_ID + " DESC LIMIT "  + CallSettings.getMaxRows(context) + ",1", null);
		if (delCrs != null)
		{
			if (delCrs.moveToFirst()) 
			{
				int lastID = delCrs.getInt(delCrs.getColumnIndex(COLUMN_ID));
				Log.v("A##", "LastId: " + lastID);
				int deleted = db.delete(TABLE_CALLS, COLUMN_ID + " <= " + lastID, null);
				Log.v("A##", "Deleted from Calls: " + deleted);
				// Coordinates are removed here by call id as well as through the declared cascade.
				deleted = db.delete(TABLE_COORDS, COLUMN_CALL_ID + " <= " + lastID, null);
				Log.v("A##", "Deleted from Coords: " + deleted);
			}
			delCrs.close();
		}
		
		Cursor crs = db.rawQuery(query2, null);
		ArrayList calls = new ArrayList();
		
		if (crs != null) 
		{
			// Maps each number to its contact name so that each number is looked up once per load.
			HashMap namesList = new HashMap();
			
			if (crs.moveToFirst()) do 
			{
				// skip further rows of the call that was just added; its rows are adjacent, latest fix first
				int thisID = crs.getInt(crs.getColumnIndex(COLUMN_ID));
				if (calls.size() > 0 && thisID == ((CallLogEntry)calls.get(calls.size()-1)).id) continue;
				
				CallLogEntry call = new CallLogEntry();
				call.id = crs.getInt(crs.getColumnIndex(COLUMN_ID));
				
				String searchNumber = crs.getString(crs.getColumnIndex(COLUMN_NUMBER));
				String name = (String)namesList.get(searchNumber);
				if (name == null) {
					name = DeviceUtils.getContactName(context, searchNumber);
					namesList.put(searchNumber, name);
				}
				call.number = searchNumber;
				call.contactName = name;
				call.type = crs.getInt(crs.getColumnIndex(COLUMN_TYPE));
				call.date = crs.getLong(crs.getColumnIndex(COLUMN_DATE));
				call.duration = crs.getInt(crs.getColumnIndex(COLUMN_DURATION));
				call.setAddress(crs.getString(crs.getColumnIndex(COLUMN_ADDRESS)));
				
				// Only latitude and longitude of the latest fix are carried over; the provider is
				// set to "passive", and accuracy and time stay unset.
				Location coords = new Location("passive");
				coords.setLatitude(crs.getDouble(crs.getColumnIndex(COLUMN_LAT)));
				coords.setLongitude(crs.getDouble(crs.getColumnIndex(COLUMN_LON)));
				call.addLocation(coords);
				calls.add(call);
			}
			while (crs.moveToNext());
			crs.close();
		}
		closeDatabase(db);
		return calls;
	}
	
	/**
	 * Opens the database for reading and/or writing, retrying up to 50 times
	 * @return SqLiteDatabase, or null if it could not be opened
	 */
	private static SQLiteDatabase openDatabase(Context context) 
	{
		SQLiteDatabase db = null;
		// Any failure while opening or creating the tables is retried after a 200 ms pause, so a
		// call can wait about 10 seconds at most. Running the CREATE IF NOT EXISTS statements on
		// every open means no separate setup step is needed.
		for (int i = 0; i < 50; i++) {
			try {
				db = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
				db.execSQL(CREATE_CALLS_TABLE);
				db.execSQL(CREATE_COORDS_TABLE);
				return db;
			} catch (Exception e) { 
				db = null;
			
				try {
					Thread.sleep(200);
				} catch (Exception e1) { }
			}
		}
		return db;
	}
	
	/**
	 * Loads all call entries filtered by the given where clause, together with their locations
	 * MUST BE RUN ON A SEPARATE THREAD OTHERWISE UI THREAD WILL STALL
	 * @return ArrayList of CallLogEntry
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static ArrayList loadCalls(Context context, String optionsWhere)
	{
		// There is no limit and no trimming here. optionsWhere is appended the same way as in
		// loadCallsWithCoords, so it needs a leading space and its own WHERE.
		String query1 = "(( SELECT * FROM " + TABLE_CALLS + (optionsWhere == null ? "" : optionsWhere) + " ORDER BY " + COLUMN_DATE + " DESC )" + TABLE_CALLS + ")";
		// The left join keeps a call without coordinates as a single row with null coordinate
		// columns; within a call, fixes come oldest first because date_pos sorts ascending.
		String query2 = "SELECT " + TABLE_CALLS + "." + COLUMN_ID + "," + COLUMN_NUMBER + "," + COLUMN_TYPE + "," + COLUMN_DATE + "," + COLUMN_DURATION + "," + COLUMN_LAT + "," + COLUMN_LON + "," + COLUMN_ACC + "," + COLUMN_PROVIDER + "," + COLUMN_ADDRESS + "," + COLUMN_DATE_POS
				+ " FROM " + query1 + " LEFT JOIN " + TABLE_COORDS + " ON " + TABLE_CALLS + "." + COLUMN_ID + " = " + TABLE_COORDS + "." + COLUMN_CALL_ID + " ORDER BY " + COLUMN_DATE + " DESC, " + TABLE_CALLS + "." + COLUMN_ID + ", " + COLUMN_DATE_POS;
		
		// execute query and return results
		SQLiteDatabase db = openDatabase(context);
		Cursor crs = db.rawQuery(query2, null);
		
		ArrayList calls = new ArrayList();
		if (crs != null) 
		{
			HashMap namesList = new HashMap();
			if (crs.moveToFirst()) do {
				// create and add call object if this is a new row
				int thisID = crs.getInt(crs.getColumnIndex(COLUMN_ID));
				// Because rows of one call are adjacent, comparing with the last built entry is
				// enough to start a new entry only once per call id.
				if (calls.size() == 0 || ((CallLogEntry)calls.get(calls.size()-1)).id != thisID) {
					CallLogEntry call = new CallLogEntry();
					call.id = thisID;
					
					String searchNumber = crs.getString(crs.getColumnIndex(COLUMN_NUMBER));
					String name = (String)namesList.get(searchNumber);
					if (name == null) {
						name = DeviceUtils.getContactName(context, searchNumber);
						namesList.put(searchNumber, name);
					}
					call.number = searchNumber;
					call.contactName = name;
					call.type = crs.getInt(crs.getColumnIndex(COLUMN_TYPE));
					call.date = crs.getLong(crs.getColumnIndex(COLUMN_DATE));
					call.duration = crs.getInt(crs.getColumnIndex(COLUMN_DURATION));
					call.setAddress(crs.getString(crs.getColumnIndex(COLUMN_ADDRESS)));
					calls.add(call);
				}
				
				// add the current location as a part of current call; a call without coordinates has none
				if (crs.isNull(crs.getColumnIndex(COLUMN_PROVIDER))) continue;
				// provider is NOT NULL in coords, so a null provider here can only come from a
				// call row that the left join left unmatched.
				Location coords = new Location(crs.getString(crs.getColumnIndex(COLUMN_PROVIDER)));
				coords.setLatitude(crs.getDouble(crs.getColumnIndex(COLUMN_LAT)));
				coords.setLongitude(crs.getDouble(crs.getColumnIndex(COLUMN_LON)));
				// Accuracy is stored as DOUBLE but read back as a float, the type that
				// Location.setAccuracy takes.
				coords.setAccuracy(crs.getFloat(crs.getColumnIndex(COLUMN_ACC)));
				coords.setTime(crs.getLong(crs.getColumnIndex(COLUMN_DATE_POS)));
				((CallLogEntry)calls.get(calls.size()-1)).addLocation(coords);
			} while (crs.moveToNext());
			crs.close();
		}
		closeDatabase(db);
		return calls;
	}
	
	/**
	 * Finds the latest id that corresponds to a number
	 * @return the id, or 0 if none was found
	 */
	public static long findLastIdForNumber(Context context, String phoneNumber) 
	{
		long locId = 0;
		// The number is bound as a LIKE pattern with no added wildcards, so unless it holds % or _
		// it must match the whole stored number.
		String where = COLUMN_NUMBER + " LIKE ?";
		String[] whereArgs = new String[]{ phoneNumber };
		if (phoneNumber == null || phoneNumber.length() == 0) {
			where = COLUMN_NUMBER + " IS NULL";
			whereArgs = null;
		}
		
		SQLiteDatabase db = openDatabase(context);
		// The highest matching id counts as the latest; 0 stays as the result when nothing
		// matches.
		Cursor cursor = db.rawQuery("SELECT " + COLUMN_ID + " FROM " + TABLE_CALLS + " WHERE " + where + " ORDER BY " + COLUMN_ID + " DESC LIMIT 1", whereArgs);
		if (cursor != null) {
			if (cursor.moveToFirst()) locId = cursor.getLong(cursor.getColumnIndex(COLUMN_ID)); 
			cursor.close();
		}
		closeDatabase(db);
		return locId;
	}
	
	public static DeviceUtils getCall(Context context, long id)
	{
		DeviceUtils value = null;
		
		SQLiteDatabase db = openDatabase(context);
		// Only number and date are read, so the returned object carries just id, date and number;
		// null is returned when no row has this id.
		Cursor cursor = db.rawQuery("SELECT " + COLUMN_NUMBER + ", " + COLUMN_DATE + " FROM " + TABLE_CALLS + " WHERE " + COLUMN_ID + " = " + id, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				value = new DeviceUtils();
				value.id = id;
				value.date = cursor.getLong(cursor.getColumnIndex(COLUMN_DATE));
				value.number = cursor.getString(cursor.getColumnIndex(COLUMN_NUMBER));
			}
			cursor.close();
		}
		closeDatabase(db);
		return value;
	}
	
	/**
	 * Updates the address of a record
	 */
	public static void updateAddress(Context context, long id, String address) 
	{
		SQLiteDatabase db = openDatabase(context);
		
		ContentValues initialValues = new ContentValues();
		initialValues.put(COLUMN_ADDRESS, address);
		
		// try 50 times before giving up on database...
		for (int i = 0; i < 50; i++) {
			try {
				db.update(TABLE_CALLS, initialValues, COLUMN_ID + " = " + id, null);
				break;
			} catch (Exception e) {
				try {
					Thread.sleep(200);
				} catch (Exception e1) { }
			}
		}
		closeDatabase(db);
	}
	
	/**
	 * Returns information needed to populate a search suggestion dropdown
	 * @param search keywords separated by ":::"
	 * @return ArrayList of ContentValues
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static ArrayList searchSuggestions(Context context, String search) 
	{
		SQLiteDatabase db = openDatabase(context);
		ArrayList results = new ArrayList();
		
		// Splitting on ":::" always yields at least one element; an empty search gives a single
		// empty keyword.
		String[] keywords = search.split(":::");
		
		// see if this search contains a number
		if (keywords[0].matches("^[\\d]+$")) 
		{
			ContentValues rowValues;
			// Number suggestions are built only when the first keyword is all digits; each
			// distinct stored number that contains it becomes one suggestion.
			Cursor cur = db.rawQuery("SELECT DISTINCT " + COLUMN_NUMBER + " FROM " + TABLE_CALLS + " WHERE " + COLUMN_NUMBER + " LIKE '%" + keywords[0] + "%'", null);
			if (cur != null) {
				if (cur.moveToFirst()) do {
					rowValues = new ContentValues();
					String number = cur.getString(cur.getColumnIndex(COLUMN_NUMBER));
					
					Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
					Cursor c = context.getContentResolver().query(lookupUri, new String[]{ ContactsContract.Data.DISPLAY_NAME }, null, null, null);
					if (c != null) {
						if (c.moveToFirst()) {
							// A number with a contact shows the display name first and the number
							// second; otherwise the number stands alone with an empty second
							// string.
							rowValues.put("firstString", c.getString(c.getColumnIndex(ContactsContract.Data.DISPLAY_NAME)));
							rowValues.put("secondString", number);
						}
						else {
							rowValues.put("firstString", number);
							rowValues.put("secondString", "");
						}
						rowValues.put("key", "phone:" + number);
						// A suggestion is added only when the contacts query returned a cursor.
						results.add(rowValues);
						c.close();
					}
				} while (cur.moveToNext());
				cur.close();
			}
		}
		
		// searching for an address
		String select = "";
		int splits = keywords.length;
		String[] selectArgs = new String[splits];
		// Builds one "LIKE ?" per keyword, joined with OR, so an address matching any keyword is
		// returned. Keywords a and b give "call_address LIKE ? OR call_address LIKE ?" with the
		// arguments %a% and %b%.
		for (int k = 0; k < splits; k++) {
			if (select.length() > 0) select += " OR ";
			select += COLUMN_ADDRESS + " LIKE ?";
			selectArgs[k] = "%" + keywords[k] + "%";
		}
		Cursor cur = db.rawQuery("SELECT DISTINCT " + COLUMN_ADDRESS + " FROM " + TABLE_CALLS + " WHERE " + select + " ORDER BY " + COLUMN_ADDRESS, selectArgs);
		if (cur != null) {
			ArrayList matches = new ArrayList();
			if (cur.moveToFirst()) do 
			{
				String address = cur.getString(cur.getColumnIndex(COLUMN_ADDRESS));
				// The word pattern uses the third keyword, or the last one when there are fewer
				// than three. The lazy .*? stops at the first word boundary after the keyword, so
				// "Ma" in "Main Street" yields "Main". Unlike LIKE, this match is case-sensitive.
				Pattern p = Pattern.compile("\\b" + Pattern.quote(keywords[Math.min(2, keywords.length - 1)]) + ".*?\\b");
				Matcher m = p.matcher(address);
				while (m.find()) {
					MatchResult r = m.toMatchResult(); 
					String group = r.group();
					// Each distinct word is kept once, in the order first seen across the
					// addresses, which are sorted ascending.
					if (!matches.contains(group)) matches.add(group);
				}
				
			} while (cur.moveToNext());
			cur.close();
			ContentValues rowValues;
			int rows = matches.size();
			for (int i = 0; i < rows; i++) {
				rowValues = new ContentValues();
				rowValues.put("firstString", (String)matches.get(i));
				rowValues.put("secondString", "");
				rowValues.put("key", "address:" + (String)matches.get(i));
				results.add(rowValues);
			}
		}
		closeDatabase(db);
		return results;
	}

	/**
	 * Finds the calls that a search names: a suggestion key ("person:", "phone:" or "address:")
	 * or typed text that a number or an address contains
	 * @return a condition that selects those calls by id
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static String searchCondition(Context context, String query)
	{
		String where;
		ArrayList args = new ArrayList();
		if (query.startsWith("person:")) {
			where = "0";
			Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[]{ ContactsContract.CommonDataKinds.Phone.NUMBER },
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{ query.substring(7) }, null);
			if (c != null) {
				while (c.moveToNext()) {
					where += " OR " + COLUMN_NUMBER + " = ?";
					args.add(c.getString(0));
				}
				c.close();
			}
		}
		else if (query.startsWith("phone:")) {
			where = COLUMN_NUMBER + " = ?";
			args.add(query.substring(6));
		}
		else if (query.startsWith("address:")) {
			where = COLUMN_ADDRESS + " LIKE ?";
			// Address keys match any stored address that contains the text.
			args.add("%" + query.substring(8) + "%");
		}
		else {
			where = COLUMN_NUMBER + " LIKE ? OR " + COLUMN_ADDRESS + " LIKE ?";
			// Free text is matched as a substring of either the number or the address, so the same
			// argument is bound twice.
			args.add("%" + query + "%");
			args.add("%" + query + "%");
		}
		
		String ids = "";
		SQLiteDatabase db = openDatabase(context);
		Cursor cur = db.rawQuery("SELECT " + COLUMN_ID + " FROM " + TABLE_CALLS + " WHERE " + where, (String[])args.toArray(new String[args.size()]));
		if (cur != null) {
			while (cur.moveToNext()) ids += (ids.length() > 0 ? "," : "") + cur.getLong(0);
			cur.close();
		}
		closeDatabase(db);
		return COLUMN_ID + " IN (" + ids + ")";
	}

	/**
	 * Closes the database, ignoring errors
	 */
	private static void closeDatabase(SQLiteDatabase db) {
		try {
			db.close();
		} catch (Exception e) { }
	}
}
