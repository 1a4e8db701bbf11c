package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.ads.AdActivity;

/**
 * A class for getting preferences from SharedPreferences.
 */
public class PrefHelper {
  /**
   * @param key The key to look up
   * @param def The default to return if the value can't be read or the key doesn't exist
   * @return A boolean, or def if the key doesn't exist
   */
  public static boolean getBooleanPref(String key, boolean def, Context c) {
    boolean setting;
    try {
      setting = PreferenceManager.getDefaultSharedPreferences(c)
          .getBoolean(key, def);
    }
    catch (ClassCastException ex) {
      // Falls back to a value stored as an int: 0 reads as false and any other number, such as 5,
      // reads as true. If it is neither type, def is returned.
      try {
        setting =  PreferenceManager.getDefaultSharedPreferences(c)
            .getInt(key, 0) != 0;
      }
      catch (ClassCastException ex2) {
        setting = def;
      }
    }
    return setting;
  }
  /**
   * Sets a boolean pref using the system's SharedPreferences.
   * @param key  The key to set the pref for
   * @param value  The value to set
   */
  public static void setBooleanPref(String key, boolean value, Context c) {
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(c).edit();
    editor.putBoolean(key, value);
    // commit writes before returning; its success result is ignored.
    editor.commit();
  }
  
  /**
   * @param key The key to look up
   * @param def The default to return if the value can't be read or the key doesn't exist
   * @return A string, or def if the key doesn't exist
   */
  public static String getStringPref(String key, String def, Context c) {
    String setting;
    try {
      // Any exception, not only a type mismatch, yields def.
      setting = PreferenceManager.getDefaultSharedPreferences(c).getString(key, def);
    }
    catch (Exception ex) {
      setting = def;
    }
    return setting;
  }
  /**
   * Sets a string pref using the system's SharedPreferences.
   * @param key  The key to set the pref for
   * @param value  The value to set
   */
  public static void setStringPref(String key, String value, Context c) {
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(c).edit();
    editor.putString(key, value);
    editor.commit();
  }
  
  
  /**
   * @param key The key to look up
   * @param def The default to return if the value can't be read or the key doesn't exist
   * @return An integer, or def if the key doesn't exist
   */
  public static int getIntPref(String key, int def, Context c) {
    int setting;
    try {
      setting = PreferenceManager.getDefaultSharedPreferences(c).getInt(key, def);
    }
    catch (ClassCastException ex) {
      try {
        // Reads an int stored as a string, so "42" gives 42; a non-numeric string gives def.
        setting = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(c)
            .getString(key, Integer.toString(def))); 
      }
      catch (ClassCastException | NumberFormatException ex2) {
        setting = def;
      }
    }
    return setting;
  }
  /**
   * Sets an int pref using the system's SharedPreferences.
   * @param key  The key to set the pref for
   * @param value  The value to set
   */
  public static void setIntPref(String key, int value, Context c) {
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(c).edit();
    editor.putInt(key, value);
    editor.commit();
  }


  public static boolean isAdOpen() {
    // Reads under the same lock that launchAdActivity holds while setting the manager.
    synchronized (AdActivity.d()) {
      return AdActivity.e() != null;
    }
  }

  public static boolean isAdReady() {
    synchronized (AdActivity.d()) {
      return AdActivity.f() != null;
    }
  }

  public static void launchAdActivity(AdManager adManager,
      AdOpener adOpener) {
    synchronized (AdActivity.d()) {
      // Set the AdManager.
      if (AdActivity.g() == null) {
        AdActivity.a(adManager);
      }
      else if (AdActivity.g() != adManager) {
        AdLog.error("Tried to launch a new AdActivity with a different AdManager.");
        return;
      }
    }

    // Launch the AdActivity.
    Activity activity = (Activity) adManager.getState().activity.get();
    // If the activity is null, only a warning is logged and nothing is launched.
    if (activity == null) {
      AdLog.warn("activity was null while launching an AdActivity.");
    }
    else {
      Intent intent = new Intent(activity.getApplicationContext(),
          AdActivity.class);
      Bundle extras = new Bundle();
      extras.putString("action", adOpener.action);
      extras.putSerializable("params", adOpener.params);
      intent.putExtra("com.google.ads.AdOpener", extras);
      try {
        AdLog.debug("Launching AdActivity.");
        activity.startActivity(intent);
      }
      catch (ActivityNotFoundException e) {
        // A missing AdActivity is logged rather than thrown to the caller.
        AdLog.error("Activity not found.", e);
      }
    }
  }
  
  
}
