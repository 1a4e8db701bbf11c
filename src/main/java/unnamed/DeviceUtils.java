/*
 * Gathers device and app state as plain-text reports, mostly through reflection and shell
 * commands, and adds helpers for contact lookup, RSA signature checks, AES decryption and WebView
 * setup. The methods are independent and share no static state, and several read the ACRA
 * configuration to decide what to include. Most report methods catch their own failures, log them
 * under ACRA's tag and return partial or placeholder text. parsePublicKey, urlEncode, decryptData
 * and readFile instead pass failures to the caller as exceptions.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.acra.ACRA;
import org.acra.util.BoundedLinkedList;

/*
 * Miscellaneous static helpers: device and settings dumps, in-app billing signature checks,
 * file and logcat reading.
 */
public class DeviceUtils {
	public int type;
	long id;
	public long date;
	public String number;
	public long duration = -1;

	public static String getContactName(final Context context, final String number) {
		if (number == null || context == null) {
			return null;
		}
		String n = null;
		// The number is URI-encoded as a path segment of the phone-lookup filter URI, so spaces or
		// characters such as '#' don't break the URI.
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(number));

		// " LIMIT 1" is appended to the sort-order argument to ask the provider for at most one
		// row; when several contacts share the number, the first by display name wins.
		Cursor cursor = context.getContentResolver().query(uri, new String[] {ContactsContract.Data.DISPLAY_NAME},
				null, null, ContactsContract.Data.DISPLAY_NAME + " LIMIT 1");

		// A null cursor or no matching row yields null; a cursor that was obtained is closed
		// either way.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				n = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
			}
			cursor.close();
		}
		return n;
	}

	/***
	 * Get Device SDK version parsed from Build.VERSION.SDK
	 *
	 * @return
	 *      the SDK version, or 0 if it can't be parsed
	 */
	public static int getSdkVersion() {
		int sdkVersion = 0;
		try {
			sdkVersion = Integer.parseInt(Build.VERSION.SDK);
		} catch (NumberFormatException nfe) {
			AdLog.warn("Invalid version number: " + Build.VERSION.SDK);
		}
		return sdkVersion;
	}

	/***
	 * Show android toast message
	 */
	public static void showToast(Context context, int toastTextId, int toastDuration) {
		try {
			// Toast creation throws a RuntimeException on a thread without a Looper; such failures
			// are logged rather than thrown.
			Toast.makeText(context, toastTextId, toastDuration).show();
		} catch (RuntimeException re) {
			Log.e(ACRA.LOG_TAG, "Could not send crash Toast", re);
		}
	}

	@SuppressWarnings("unchecked")
	public static String getDeviceFeatures(Context context) {
		// Below API level 5 a fixed message is returned instead of the feature list.
		if (DeviceUtils.getSdkInt() < 5) {
			return "Data available only with API Level >= 5";
		}

		StringBuilder result = new StringBuilder();

		try {
			// The feature list is reached by reflection; each entry's name field is read, and an
			// entry with a null name is written as its GL ES version instead.
			Method getSystemAvailableFeatures = PackageManager.class.getMethod("getSystemAvailableFeatures");
			Object[] features = (Object[]) getSystemAvailableFeatures.invoke(context.getPackageManager());

			for (Object feature : features) {
				String name = (String) feature.getClass().getField("name").get(feature);

				if (name != null) {
					result.append(name);
				} else {
					String glEsVersion = (String) feature.getClass().getMethod("getGlEsVersion").invoke(feature);
					result.append("glEsVersion = ").append(glEsVersion);
				}
				result.append("\n");
			}

		} catch (Throwable e) {
			// Any Throwable, Errors included, ends the loop; lines already written are kept and
			// the failure message is appended.
			Log.w(ACRA.LOG_TAG, "Couldn't retrieve DeviceFeatures for " + context.getPackageName(), e);
			result.append("Could not retrieve data: ").append(e.getMessage());
		}

		return result.toString();
	}

	/**
	 * Try to get the device sdk from Build.VERSION.SDK_INT, falling back to parsing Build.VERSION.SDK.
	 *
	 * @return sdk int
	 */
	public static int getSdkInt() {
		try {
			// SDK_INT is read by reflection, and if the field can't be reached the string SDK
			// field is parsed instead.
			return Build.VERSION.class.getField("SDK_INT").getInt(null);
		} catch (SecurityException e) {
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}

		return Integer.parseInt(Build.VERSION.SDK);
	}

	@SuppressWarnings("unchecked")
	public static String dumpStaticFields(Class staticFieldsClass) {
		final StringBuilder result = new StringBuilder();
		// Writes one "name=value" line per public field, read with a null receiver; a field whose
		// value can't be accessed prints N/A.
		for (Field f : staticFieldsClass.getFields()) {
			result.append(f.getName()).append("=");

			try {
				Object o = f.get(null);
				result.append(o.toString());
			} catch (IllegalArgumentException e) {
				result.append("N/A");
			} catch (IllegalAccessException e) {
				result.append("N/A");
			}

			result.append("\n");
		}
		return result.toString();
	}

	public static String dumpMeminfo() {
		final StringBuilder meminfo = new StringBuilder();
		Process process = null;

		try {

			final List<String> commandLine = new ArrayList<String>();
			// Runs "dumpsys meminfo <pid>" for this process and copies its standard output line by
			// line; on an IOException the lines read so far are kept and the error is logged.
			commandLine.add("dumpsys");
			commandLine.add("meminfo");
			commandLine.add(Integer.toString(android.os.Process.myPid()));

			process = Runtime.getRuntime().exec(commandLine.toArray(new String[commandLine.size()]));
			final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()),
					8192);
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				meminfo.append(line).append("\n");
			}
		} catch (final IOException e) {
			Log.e(ACRA.LOG_TAG, "DumpSysCollector.meminfo could not retrieve data", e);
		} finally {
			// Ends the process and closes its streams.
			if (process != null) process.destroy();
		}
		return meminfo.toString();
	}

	@SuppressWarnings("unchecked")
	public static String dumpSystemSettings(Context context) {
		final StringBuilder result = new StringBuilder();

		for (Field field : Settings.System.class.getFields()) {
			// Each String constant of Settings.System names a setting key; deprecated and
			// non-String fields are skipped, and keys whose stored value is null are left out.
			if (field.isAnnotationPresent(Deprecated.class)) {
				continue;
			} else if (!field.getType().equals(String.class)) {
				continue;
			}

			try {
				final String key = (String) field.get(null);
				final String value = Settings.System.getString(context.getContentResolver(), key);
				if (value != null) {
					result.append(field.getName()).append("=").append(value).append("\n");
				}
			} catch (final IllegalArgumentException e) {
				Log.w(ACRA.LOG_TAG, "Error : ", e);
			} catch (final IllegalAccessException e) {
				Log.w(ACRA.LOG_TAG, "Error : ", e);
			}
		}

		return result.toString();
	}

	@SuppressWarnings("unchecked")
	public static String dumpSharedPreferences(final Context context) {
		final StringBuilder result = new StringBuilder();

		// The TreeMap orders sections by name; an extra id of "default" replaces the default
		// preferences in that section.
		final Map<String, SharedPreferences> sharedPrefs = new TreeMap<String, SharedPreferences>();

		sharedPrefs.put("default", PreferenceManager.getDefaultSharedPreferences(context));

		final String[] sharedPrefIds = ACRA.getConfig().additionalSharedPreferences();
		if (sharedPrefIds != null) {
			for (final String id : sharedPrefIds) {
				sharedPrefs.put(id, context.getSharedPreferences(id, Context.MODE_PRIVATE));
			}
		}

		// Each section is its name, then key=value lines or "empty" or "null", then a blank line.
		for (final String id : sharedPrefs.keySet()) {
			result.append(id).append("\n");

			final SharedPreferences sharedPref = sharedPrefs.get(id);
			if (sharedPref != null) {
				final Map<String, Object> prefEntries = (Map<String, Object>) sharedPref.getAll();

				if (prefEntries != null && prefEntries.size() > 0) {
					for (final String key : prefEntries.keySet()) {

						final String[] excluded = ACRA.getConfig().excludeMatchingSharedPreferencesKeys();
						// A key is left out when it matches any configured exclusion pattern;
						// with no patterns, every key is written.
						boolean isExcluded = false;
						for (final String regex : excluded) isExcluded |= key.matches(regex);

						if (!isExcluded) {
							if (prefEntries.get(key) != null) {
								result.append(key).append("=").append(prefEntries.get(key).toString()).append("\n");
							} else {
								result.append(key).append("=null\n");
							}
						}
					}
				} else {
					result.append("empty\n");
				}
			} else {
				result.append("null\n");
			}
			result.append("\n");
		}
		return result.toString();
	}

	/**
	 * Generates a PublicKey instance from a string containing the Base64-encoded public key.
	 *
	 * @param encodedPublicKey Base64-encoded public key
	 * @throws IllegalArgumentException if encodedPublicKey is invalid
	 */
	public static PublicKey parsePublicKey(String encodedPublicKey) {
		try {
			byte[] decodedKey = Base64Util.decode(encodedPublicKey);
			// The decoded bytes must be an X.509 encoding of an RSA public key; a bad spec or bad
			// Base64 becomes IllegalArgumentException, while a missing RSA provider becomes an
			// unchecked RuntimeException.
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (InvalidKeySpecException e) {
			Log.e("IABUtil/Security", "Invalid key specification.");
			throw new IllegalArgumentException(e);
		} catch (Base64DecodingException e) {
			Log.e("IABUtil/Security", "Base64 decoding failed.");
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * URL encode a <code>String</code>.
	 *
	 * @param s the <code>String</code> to encode.
	 * @return the encoded string.
	 * @see URLEncoder#encode(String, String)
	 */
	public static String urlEncode(String s) {
		try {
			// UTF-8 is always supported, so the AssertionError marks a case that can't occur; form
			// encoding turns "a b&c" into "a+b%26c".
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError("URL encoding failed for: " + s);
		}
	}

	public static String dumpDisplayDetails(final Context context) {
		try {
			final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			final Display display = windowManager.getDefaultDisplay();

			final DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);

			final StringBuilder b = new StringBuilder();
			// Display
			b.append("width=").append(display.getWidth()).append('\n');
			b.append("height=").append(display.getHeight()).append('\n');
			b.append("pixelFormat=").append(display.getPixelFormat()).append('\n');
			b.append("refreshRate=").append(display.getRefreshRate()).append("fps\n");

			// Display Metrics
			b.append("metrics.density=x").append(metrics.density).append('\n');
			b.append("metrics.scaledDensity=x").append(metrics.scaledDensity).append('\n');
			b.append("metrics.widthPixels=").append(metrics.widthPixels).append('\n');
			b.append("metrics.heightPixels=").append(metrics.heightPixels).append('\n');
			b.append("metrics.xdpi=").append(metrics.xdpi).append('\n');
			b.append("metrics.ydpi=").append(metrics.ydpi);

			return b.toString();
		} catch (final RuntimeException e) {
			Log.w(ACRA.LOG_TAG, "Couldn't retrieve DisplayDetails for : " + context.getPackageName(), e);
			return "Couldn't retrieve Display Details";
		}
	}

	/**
	 * Verifies that the data was signed with the given signature. Returns false when no signature is given.
	 *
	 * @param base64PublicKey the base64-encoded public key to use for verifying.
	 * @param signedData the signed string
	 * @param signature the signature for the data
	 */
	public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
		// Null data or an empty signature returns false before the key is parsed.
		if (signedData == null) {
			Log.e("IABUtil/Security", "data is null");
			return false;
		}

		if (TextUtils.isEmpty(signature)) {
			Log.e("IABUtil/Security", "signature is empty");
			return false;
		}

		boolean verified = false;
		// parsePublicKey throws IllegalArgumentException for a malformed key, and it isn't caught
		// here, so the caller sees the exception rather than false.
		PublicKey key = parsePublicKey(base64PublicKey);
		verified = verifySignature(key, signedData, signature);
		if (!verified) {
			Log.w("IABUtil/Security", "signature does not match data.");
			return false;
		}
		return true;
	}

	/**
	 * Verifies an SHA1withRSA signature of the data. Returns true if the data is correctly signed.
	 *
	 * @param publicKey public key to verify with
	 * @param signedData signed data
	 * @param signature Base64-encoded signature
	 * @return true if the data and signature match
	 */
	public static boolean verifySignature(PublicKey publicKey, String signedData, String signature) {
		Signature sig;
		try {
			sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(publicKey);
			// getBytes uses the platform default charset, so signer and verifier must encode the
			// data the same way; the signature is decoded from Base64 before the check.
			sig.update(signedData.getBytes());
			if (!sig.verify(Base64Util.decode(signature))) {
				Log.e("IABUtil/Security", "Signature verification failed.");
				return false;
			}
			return true;
		} catch (NoSuchAlgorithmException e) {
			Log.e("IABUtil/Security", "NoSuchAlgorithmException.");
		} catch (InvalidKeyException e) {
			Log.e("IABUtil/Security", "Invalid key specification.");
		} catch (SignatureException e) {
			Log.e("IABUtil/Security", "Signature exception.");
		} catch (Base64DecodingException e) {
			Log.e("IABUtil/Security", "Base64 decoding failed.");
		}
		// Every caught failure is logged and reported as false, the same as a mismatch.
		return false;
	}

	public static byte[] decryptData(byte[] secretKey, String base64Data) throws DecryptionException {
		// Requires a 16-byte key, which makes this AES-128; any other length throws
		// DecryptionException before the data is decoded.
		try {
			// Instantiate the secret key.
			if (secretKey.length != 16) {
				throw new DecryptionException();
			}
			SecretKeySpec secret = new SecretKeySpec(secretKey, "AES");

			// Base-64 decode the data.
			byte[] data = Base64Util.decode(base64Data);

			// Decrypt the data, using its first 16 bytes as the initialization vector.
			if (data.length <= 16) {
				// Data of 16 bytes or fewer holds no ciphertext after the IV, so it is rejected.
				throw new DecryptionException();
			}
			// 48 decoded bytes split into a 16-byte IV and 32 bytes of ciphertext; CBC with PKCS5
			// padding then removes the padding from the last block.
			ByteBuffer buffer = ByteBuffer.allocate(data.length);
			buffer.put(data);
			buffer.flip();
			byte[] iv = new byte[16];
			byte[] encrypted = new byte[data.length - iv.length];
			buffer.get(iv);
			buffer.get(encrypted);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, secret, new IvParameterSpec(iv));
			return cipher.doFinal(encrypted);
		} catch (NoSuchAlgorithmException e) {
			// Every crypto or decoding failure is wrapped in DecryptionException; a wrong key
			// usually surfaces here as a padding error.
			throw new DecryptionException(e);
		} catch (InvalidKeyException e) {
			throw new DecryptionException(e);
		} catch (IllegalBlockSizeException e) {
			throw new DecryptionException(e);
		} catch (NoSuchPaddingException e) {
			throw new DecryptionException(e);
		} catch (BadPaddingException e) {
			throw new DecryptionException(e);
		} catch (InvalidAlgorithmParameterException e) {
			throw new DecryptionException(e);
		} catch (Base64DecodingException e) {
			throw new DecryptionException(e);
		}
	}

	/**	Reads a file line by line into a list bounded to the given size
	 *
	 * @throws IOException
	 */
	public static String readFile(Context context, String fileName, int maxLines) throws IOException {

		BufferedReader input;
		// The result holds at most maxLines lines, as bounded by BoundedLinkedList.
		BoundedLinkedList<String> al = new BoundedLinkedList<String>(maxLines);
		// A name containing '/' is opened as a file path, while a bare name is opened from the
		// app's private files, where openFileInput rejects separators; open errors reach the
		// caller as IOException.
		if (fileName.contains("/")) {
			input = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)), 1024);
		} else {
			input = new BufferedReader(new InputStreamReader(context.openFileInput(fileName)), 1024);
		}
		String line;
		try {
			// readLine strips line terminators, so each line gets "\n" back; the reader is closed
			// in finally even when a read fails.
			while ((line = input.readLine()) != null) {
				al.add(line + "\n");
			}
		} finally {
			input.close();
		}

		return al.toString();

	}

	@SuppressWarnings("deprecation")
	public static String getDeviceId(final Context context) {
		String deviceId = null;
		try {
			// Reading the id needs the phone-state permission; without it the SecurityException,
			// being a RuntimeException, is logged and null is returned.
			final TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = telManager.getDeviceId();
		} catch (final RuntimeException e) {
			Log.w(ACRA.LOG_TAG, "Couldn't retrieve DeviceId for : " + context.getPackageName(), e);
		}

		return deviceId;
	}

	/**
	 * Dumps logcat output into a String, optionally from the given buffer
	 */
	public static String collectLogcat(final String bufferName) {
		final int myPid = android.os.Process.myPid();
		String myPidStr = null;
		// With pid filtering on, pid 1234 gives "1234):", the text that follows the pid in
		// brief-format lines such as "D/Tag( 1234): msg"; lines without it are dropped.
		if (ACRA.getConfig().logcatFilterByPid() && myPid > 0) {
			myPidStr = Integer.toString(myPid) + "):";
		}

		final List<String> commandLine = new ArrayList<String>();
		commandLine.add("logcat");
		if (bufferName != null) {
			commandLine.add("-b");
			commandLine.add(bufferName);
		}

		// Copied into an ArrayList because the list from Arrays.asList is fixed-size and would
		// reject the removals below.
		List<String> arguments = new ArrayList<String>(Arrays.asList(ACRA.getConfig().logcatArguments()));

		// With arguments "-t 200", tailCount becomes 200 and the buffer is bounded to 200 lines;
		// without "-t" the bound is 100.
		final int tailIdx = arguments.indexOf("-t");
		int tailCount = -1;
		if (tailIdx >= 0 && tailIdx < arguments.size()) {
			tailCount = Integer.parseInt(arguments.get(tailIdx + 1));
			// Below API level 8, replace '-t <count>' with '-d'
			if (DeviceUtils.getSdkInt() < 8) {
				arguments.remove(tailIdx + 1);
				arguments.remove(tailIdx);
				// "-d" makes logcat dump the buffer and exit instead of waiting for new lines.
				arguments.add("-d");
			}
		}

		// The bound limits how many matching lines are kept, not how many are read from the
		// process.
		final LinkedList<String> logcatBuf = new BoundedLinkedList<String>(tailCount > 0 ? tailCount : 100);

		commandLine.addAll(arguments);

		try {
			final Process process = Runtime.getRuntime().exec(commandLine.toArray(new String[commandLine.size()]));
			final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()),
					8192);

			String line;
			Log.d(ACRA.LOG_TAG, "Retrieving logcat output...");
			while ((line = bufferedReader.readLine()) != null) {
				if (myPidStr == null || line.contains(myPidStr)) {
					logcatBuf.add(line + "\n");
				}
			}

		} catch (final IOException e) {
			// A failure to start or read the process is logged, and whatever lines were kept are
			// still returned.
			Log.e(ACRA.LOG_TAG, "LogCatCollector.collectLogCat could not retrieve data.", e);
		}

		return logcatBuf.toString();
	}

	@SuppressWarnings("unchecked")
	public static String dumpGetters(Class configClass) {
		final StringBuilder result = new StringBuilder();

		for (Method method : configClass.getMethods()) {
			// Only public no-argument methods named get* or is*, other than getClass, are invoked,
			// each with a null receiver.
			if (method.getParameterTypes().length == 0
					&& (method.getName().startsWith("get") || method.getName().startsWith("is"))
					&& !method.getName().equals("getClass")) {
				try {
					result.append(method.getName());
					result.append('=');
					result.append(method.invoke(null));
					result.append("\n");
				} catch (IllegalArgumentException ignored) {
				} catch (IllegalAccessException ignored) {
				} catch (InvocationTargetException ignored) {
				}
			}
		}

		return result.toString();
	}

	/**
	 * Divides a pixel size by the density when the app supports screen densities
	 */
	public static int scaleForDensity(Context context, float logicalDensity, int pix) {
		// Scaling applies only when the app's flags include FLAG_SUPPORTS_SCREEN_DENSITIES.
		final int screenSize = context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_SCREEN_DENSITIES;
		boolean scaled = 0 != screenSize;

		if (scaled) {
			// The compound division converts back to int by truncation: 100 px at density 1.5
			// gives 66.
			pix /= logicalDensity;
		}
		return pix;
	}

	@SuppressWarnings("unchecked")
	public static String dumpSecureSettings(final Context context) {
		final StringBuilder result = new StringBuilder();

		// Same output format as dumpSystemSettings: one name=value line per String constant whose
		// setting is non-null.
		for (final Field field : Settings.Secure.class.getFields()) {
			// Don't get deprecated ones
			if (field.isAnnotationPresent(Deprecated.class)) {
				continue;
			} else if (!field.getType().equals(String.class)) {
				continue;
			}

			// Don't get WIFI_AP ones
			final boolean processField = (null != field && !field.getName().startsWith("WIFI_AP"));

			if (processField) {
				try {
					final String key = (String) field.get(null);
					final String value = Settings.Secure.getString(context.getContentResolver(), key);
					if (value != null) {
						result.append(field.getName()).append("=").append(value).append("\n");
					}
				} catch (final IllegalArgumentException e) {
					Log.w(ACRA.LOG_TAG, "Error : ", e);
				} catch (final IllegalAccessException e) {
					Log.w(ACRA.LOG_TAG, "Error : ", e);
				}
			}
		}

		return result.toString();
	}

	public static void configureWebSettings(WebSettings ws, AdConfig config) {
		// The context and ad settings come from the config's providers; the cache size is unboxed
		// from a Long, so it must not be null.
		Context ctx = (Context) config.contextProvider.get();
		AdSettings adSettings = (AdSettings) ((AdSettingsSource) config.settingsProvider.get()).settings.get();

		ws.setAppCacheEnabled(true);
		ws.setAppCacheMaxSize((Long) adSettings.appCacheMaxSize.get());
		// The app cache and the database are both kept under one fixed name, in the app's cache
		// directory and its database path.
		ws.setAppCachePath(new File(ctx.getCacheDir(), "admob").getAbsolutePath());
		ws.setDatabaseEnabled(true);
		ws.setDatabasePath(ctx.getDatabasePath("admob").getAbsolutePath());
		ws.setDomStorageEnabled(true);
		ws.setSupportZoom(true);
		// Zoom works through built-in gestures, while setDisplayZoomControls(false) hides the
		// on-screen zoom buttons.
		ws.setBuiltInZoomControls(true);
		ws.setDisplayZoomControls(false);
	}
}
