/*
 * Exercises the helpers the app leans on: preference reads with type fallbacks, launching the
 * single ad activity, device diagnostics, purchase signature checks, AES decryption, text, file
 * and density helpers, web view setup and the error-code exception. Each test starts from
 * TestData.setUp, so contact lookups hit FakeProvider and AsyncTask work runs inline.
 * Robolectric's shadows supply the device in process: preferences, settings, package features,
 * telephony, toasts and logs. The assertions pin down the exact text and values each helper
 * produces.
 */
package com.galmevia.android.callloglocation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.ads.AdActivity;

import org.acra.ACRA;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboWebSettings;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.PublicKey;
import java.util.Collections;
import java.io.IOException;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.AdConfig;
import unnamed.AdManager;
import unnamed.AdOpener;
import unnamed.AdSettings;
import unnamed.AdSettingsSource;
import unnamed.DecryptionException;
import unnamed.DeviceUtils;
import unnamed.ErrorCodeException;
import unnamed.PrefHelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * The Robolectric application from TestData.setUp; the tests read and write preferences and
     * settings through it.
     */
    private Context context;

    @Before
    public void setUp() {
        context = TestData.setUp();
    }

    /**
     * Writes a raw value under its runtime type so a test can plant a mismatched type under a key;
     * anything that is not an Integer or Boolean is cast to String. commit writes synchronously,
     * so the PrefHelper read on the next line already sees the value.
     */
    private void store(String key, Object value) {
        android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else editor.putString(key, (String) value);
        editor.commit();
    }

    @Test
    public void prefsReadBackWithTheirFallbacks() {
        PrefHelper.setBooleanPref("b", true, context);
        PrefHelper.setStringPref("s", "text", context);
        PrefHelper.setIntPref("i", 7, context);
        assertTrue(PrefHelper.getBooleanPref("b", false, context));
        assertEquals("text", PrefHelper.getStringPref("s", "def", context));
        assertEquals(7, PrefHelper.getIntPref("i", 0, context));
        // A key that was never written falls back to the given default, here 3.
        assertEquals(3, PrefHelper.getIntPref("missing", 3, context));

        // An int read as a boolean: 0 is false, any other number true.
        store("n", 5);
        assertTrue(PrefHelper.getBooleanPref("n", false, context));
        store("n", 0);
        assertFalse(PrefHelper.getBooleanPref("n", true, context));
        // A string read as an int is parsed.
        store("n", "42");
        assertEquals(42, PrefHelper.getIntPref("n", 0, context));
        // Any other type gives the default.
        assertTrue(PrefHelper.getBooleanPref("n", true, context));
        // An int read as a string is not converted, so the default "def" comes back.
        store("n", 1);
        assertEquals("def", PrefHelper.getStringPref("n", "def", context));
        // A boolean read as an int gives the default as well.
        store("n", true);
        assertEquals(9, PrefHelper.getIntPref("n", 9, context));
        // An empty string cannot be parsed as a number, so the int read falls back to 9 instead of
        // failing.
        store("n", "");
        assertEquals(9, PrefHelper.getIntPref("n", 9, context));
    }

    @Test
    public void adActivityIsLaunchedForOneManagerAtATime() {
        // A fully set-up plain activity serves as the host whose startActivity calls the shadow
        // records.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSettingsSource settings = new AdSettingsSource(new AdSettings(1024));
        AdManager manager = new AdManager(new AdConfig(activity, settings));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("u", "http://localhost/");
        // The open-ad flag must start false here for the refusal checks below to mean anything.
        assertFalse(PrefHelper.isAdOpen());

        PrefHelper.launchAdActivity(manager, new AdOpener("webapp", params));

        // getNextStartedActivity removes the recorded intent, so the later null check sees only
        // launches made after this point.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        // The opener travels as a bundle under this key, holding the action name and the params
        // map as a serializable.
        Bundle extras = intent.getBundleExtra("com.google.ads.AdOpener");
        assertEquals("webapp", extras.getString("action"));
        assertEquals(params, extras.getSerializable("params"));

        // The first launch already claimed the ad slot for its manager, so a launch from a second
        // manager is refused before any AdActivity exists; the only trace is a log line under
        // "Ads".
        PrefHelper.launchAdActivity(new AdManager(new AdConfig(activity, settings)), new AdOpener("other", params));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Tried to launch a new AdActivity with a different AdManager.",
                ShadowLog.getLogsForTag("Ads").get(ShadowLog.getLogsForTag("Ads").size() - 1).msg);

        // The lifecycle is driven by hand from the recorded intent: the ad is open after create,
        // ready only after resume, and no longer open after destroy.
        ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class, intent).create();
        assertTrue(PrefHelper.isAdOpen());
        assertFalse(PrefHelper.isAdReady());
        ad.start().resume();
        assertTrue(PrefHelper.isAdReady());
        ad.pause().stop().destroy();
        assertFalse(PrefHelper.isAdOpen());

        // Without its activity a launch only warns.
        PrefHelper.launchAdActivity(new AdManager(new AdConfig(null, settings)), new AdOpener("webapp", params));
        assertEquals("activity was null while launching an AdActivity.",
                ShadowLog.getLogsForTag("Ads").get(ShadowLog.getLogsForTag("Ads").size() - 1).msg);
    }

    @Test
    public void diagnosticsDescribeTheDevice() {
        // DeviceUtils.getContactName reaches this contact through FakeProvider's phone lookup,
        // which needs the exact number.
        TestData.addContact(7, "Ann Lee", "5550101");
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "abc123");
        store("visible", "1");
        store("secret_token", "x");
        // ACRA's exclusion patterns are regular expressions on preference keys, so "secret.*"
        // hides secret_token while "visible" stays in the dump.
        ACRA.getConfig().setExcludeMatchingSharedPreferencesKeys(new String[]{"hidden.*", "secret.*"});

        // dumpStaticFields writes one name=value line per static field, so Cipher.DECRYPT_MODE
        // appears as "DECRYPT_MODE=2" with a newline.
        assertTrue(DeviceUtils.dumpStaticFields(Cipher.class).contains("DECRYPT_MODE=2\n"));
        assertTrue(DeviceUtils.dumpGetters(Build.class).contains("getRadioVersion="));
        assertTrue(DeviceUtils.dumpSystemSettings(context).contains("TIME_12_24=24\n"));
        assertTrue(DeviceUtils.dumpSecureSettings(context).contains("ANDROID_ID=abc123\n"));
        String prefs = DeviceUtils.dumpSharedPreferences(context);
        // The dump begins with the preference file's name, here "default", before its entries.
        assertTrue(prefs.startsWith("default\n"));
        assertTrue(prefs.contains("visible=1\n"));
        assertFalse(prefs.contains("secret_token"));
        assertTrue(DeviceUtils.dumpDisplayDetails(context).startsWith("width="));
        FeatureInfo camera = new FeatureInfo();
        camera.name = "android.hardware.camera";
        FeatureInfo gl = new FeatureInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits and the minor in the lower
        // 16, so 0x20000 is reported as "2.0".
        gl.reqGlEsVersion = 0x20000;
        shadowOf(context.getPackageManager()).addSystemAvailableFeature(camera);
        shadowOf(context.getPackageManager()).addSystemAvailableFeature(gl);
        // The named feature prints its name, and the nameless one is reported as its GL ES
        // version, each on its own line.
        assertEquals("android.hardware.camera\nglEsVersion = 2.0\n", DeviceUtils.getDeviceFeatures(context));
        // The host has no dumpsys or logcat: the collectors give nothing.
        assertEquals("", DeviceUtils.dumpMeminfo());
        assertEquals("", DeviceUtils.collectLogcat(null));
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("356938035643809");
        assertEquals("356938035643809", DeviceUtils.getDeviceId(context));
        // Both SDK getters report the API level Robolectric runs the test at.
        assertEquals(35, DeviceUtils.getSdkVersion());
        assertEquals(35, DeviceUtils.getSdkInt());
        assertEquals("Ann Lee", DeviceUtils.getContactName(context, "5550101"));
        // An unknown number and a null number both give null rather than an exception.
        assertNull(DeviceUtils.getContactName(context, "5550199"));
        assertNull(DeviceUtils.getContactName(context, null));

        // showToast takes a string resource id and a duration; R.string.call resolves to "Call".
        DeviceUtils.showToast(context, R.string.call, Toast.LENGTH_SHORT);
        assertEquals("Call", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    /** A public key of a certificate authority that the JDK trusts; nobody here holds its private key. */
    private static PublicKey trustedAuthorityKey() throws Exception {
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        // The JDK keeps its default trust store at this path under java.home; loading it with a
        // null password skips the integrity check, which is enough to read its certificates.
        FileInputStream in = new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts");
        store.load(in, null);
        in.close();
        for (String alias : Collections.list(store.aliases())) {
            PublicKey key = store.getCertificate(alias).getPublicKey();
            // The first RSA key found is used and other algorithms are skipped, so the checks
            // below always have an RSA key.
            if (key.getAlgorithm().equals("RSA")) return key;
        }
        throw new AssertionError("no RSA authority");
    }

    @Test
    public void purchaseChecksRefuse() throws Exception {
        // Only the matching private key can produce a valid signature, and the test has none, so
        // every check below must come out false.
        PublicKey key = trustedAuthorityKey();
        String encodedKey = Base64.encodeToString(key.getEncoded(), Base64.DEFAULT);
        // parsePublicKey reverses the Base64 of the key's X.509 encoding; equality with the
        // original shows the round trip.
        assertEquals(key, DeviceUtils.parsePublicKey(encodedKey));
        // A zero-filled byte array as long as the encoded key is well-formed Base64 but no valid
        // signature.
        String signature = Base64.encodeToString(new byte[key.getEncoded().length], Base64.DEFAULT);

        assertFalse(DeviceUtils.verifySignature(key, "data", signature));
        // A signature that is not Base64 yields false rather than an exception.
        assertFalse(DeviceUtils.verifySignature(key, "data", "not base64 !"));
        assertFalse(DeviceUtils.verifyPurchase(encodedKey, "data", signature));
        // Null signed data and an empty signature are each refused with false.
        assertFalse(DeviceUtils.verifyPurchase(encodedKey, null, signature));
        assertFalse(DeviceUtils.verifyPurchase(encodedKey, "data", ""));
        // A key that is not Base64, by contrast, makes verifyPurchase throw
        // IllegalArgumentException instead of returning false.
        try {
            DeviceUtils.verifyPurchase("not base64 !", "data", "sig");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // A short Base64 value that holds no key spec is also rejected with
            // IllegalArgumentException.
            DeviceUtils.parsePublicKey("AAAA");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void decryptsAesCbcWithTheIvFirst() throws Exception {
        // Key and IV are each 16 ASCII bytes: the AES-128 key size and the AES block size.
        byte[] key = "0123456789abcdef".getBytes("UTF-8");
        byte[] iv = "fedcba9876543210".getBytes("UTF-8");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal("hello".getBytes("UTF-8"));
        // This builds the layout decryptData expects: the 16-byte IV, then the ciphertext, all
        // Base64-encoded.
        byte[] data = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, data, 0, iv.length);
        System.arraycopy(encrypted, 0, data, iv.length, encrypted.length);

        assertArrayEquals("hello".getBytes("UTF-8"), DeviceUtils.decryptData(key, Base64.encodeToString(data, Base64.DEFAULT)));
        // A 15-byte key is not a valid AES key length, so decryption is refused.
        refused(new byte[15], Base64.encodeToString(data, Base64.DEFAULT));
        // The IV alone leaves no ciphertext to decrypt.
        refused(key, Base64.encodeToString(iv, Base64.DEFAULT));
        refused(key, "***");
        // Changing the last ciphertext byte garbles the final decrypted block, and the test
        // expects a DecryptionException instead of output.
        data[data.length - 1] ^= 1;
        refused(key, Base64.encodeToString(data, Base64.DEFAULT));
    }

    /**
     * Fails the test unless decryptData throws DecryptionException; any other exception propagates
     * and fails it too.
     */
    private static void refused(byte[] key, String data) {
        try {
            DeviceUtils.decryptData(key, data);
            fail();
        } catch (DecryptionException expected) {
        }
    }

    @Test
    public void textAndFileHelpers() throws IOException {
        // Form-style encoding: a space becomes "+" and "&" becomes "%26".
        assertEquals("a+b%26c", DeviceUtils.urlEncode("a b&c"));

        FileOutputStream out = context.openFileOutput("log.txt", Context.MODE_PRIVATE);
        out.write("a\nb\nc\nd\n".getBytes("UTF-8"));
        out.close();
        // readFile keeps only the last N lines, with their newlines, and reads a bare name from
        // the app's files directory.
        assertEquals("c\nd\n", DeviceUtils.readFile(context, "log.txt", 2));
        // An absolute path works as well; here the last 3 lines come back.
        assertEquals("b\nc\nd\n",
                DeviceUtils.readFile(context, new File(context.getFilesDir(), "log.txt").getAbsolutePath(), 3));

        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_SCREEN_DENSITIES;
        // With the density flag set, the value is divided by the density and truncated: 300 / 2.0
        // = 150, and 100 / 1.5 = 66.67 becomes 66.
        assertEquals(150, DeviceUtils.scaleForDensity(context, 2.0f, 300));
        assertEquals(66, DeviceUtils.scaleForDensity(context, 1.5f, 100));
        context.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_SUPPORTS_SCREEN_DENSITIES;
        // Without the flag the value comes back unscaled.
        assertEquals(300, DeviceUtils.scaleForDensity(context, 2.0f, 300));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoboWebSettings web = (RoboWebSettings) new WebView(activity).getSettings();
        // The AdSettings number becomes the app cache's maximum size, and both storage paths are
        // "admob" entries under the activity's cache directory and database path.
        DeviceUtils.configureWebSettings(web, new AdConfig(activity, new AdSettingsSource(new AdSettings(2048))));
        assertTrue(web.getAppCacheEnabled());
        assertEquals(2048, web.getAppCacheMaxSize());
        assertEquals(new File(activity.getCacheDir(), "admob").getAbsolutePath(), web.getAppCachePath());
        assertEquals(activity.getDatabasePath("admob").getAbsolutePath(), web.getDatabasePath());
        assertTrue(web.getDomStorageEnabled());
        assertTrue(web.getBuiltInZoomControls());
        // Built-in pinch zoom is on while the on-screen zoom buttons stay hidden.
        assertFalse(web.getDisplayZoomControls());
    }

    @Test
    public void errorCodeExceptionKeepsItsError() {
        IOException cause = new IOException("io");
        ErrorCodeException error = new ErrorCodeException(5, "bad", cause);
        assertEquals(5, error.getError().code);
        assertEquals("bad", error.getError().message);
        // The message is also passed on as the exception's own message.
        assertEquals("bad", error.getMessage());
        assertSame(cause, error.getCause());
        // The two-argument constructor leaves the cause null.
        assertNull(new ErrorCodeException(6, "none").getCause());
    }
}
