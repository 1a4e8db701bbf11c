package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The state of the current call and the user's settings, kept in the default SharedPreferences.
 * The setting keys and defaults are those of res/xml/preferences.xml.
 */
public final class CallSettings {

	public static void setCallState(Context context, String state) {
		PrefHelper.setStringPref("call_state", state, context);
	}

	public static void setDirection(Context context, String direction) {
		PrefHelper.setStringPref("call_direction", direction, context);
	}

	public static void setNumber(Context context, String number) {
		PrefHelper.setStringPref("call_number", number, context);
	}

	public static String getNumber(Context context) {
		return PrefHelper.getStringPref("call_number", null, context);
	}

	public static void setCallTime(Context context, long time) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("call_time", time).commit();
	}

	/** Marks that the stored calls changed. */
	public static void notifyChanged(Context context, boolean changed) {
		PrefHelper.setBooleanPref("calls_changed", changed, context);
	}

	/** Above 0 asks for GPS before the network provider. */
	public static int getGpsSetting(Context context) {
		return PrefHelper.getIntPref("gps", 1, context);
	}

	/** How many calls are kept. */
	public static int getMaxRows(Context context) {
		return PrefHelper.getIntPref("max_rows", 500, context);
	}

	/** How long GPS is given before the network provider is asked too. */
	public static int getWaitSeconds(Context context) {
		return PrefHelper.getIntPref("wait_seconds", 20, context);
	}
}
