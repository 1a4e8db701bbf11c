/*
 * Robolectric tests of call recording. They send PHONE_STATE and NEW_OUTGOING_CALL broadcasts,
 * then check the stored calls, the call preferences and the tracker service starts. Tracker tests
 * start ServiceTracker directly and feed fixes through ShadowLocationManager. setUp grants both
 * location permissions and sets wait_seconds to 0, so the network provider is asked as soon as the
 * tracker starts.
 */
package com.galmevia.android.callloglocation;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import unnamed.CallDatabase;
import unnamed.CallLogEntry;
import unnamed.PrefHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallRecordingTest {
    private Application app;
    private ShadowApplication shadowApp;
    private ShadowLocationManager locations;

    @Before
    public void setUp() {
        app = (Application) TestData.setUp();
        shadowApp = shadowOf(app);
        shadowApp.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // A wait of 0 means the tracker does not give GPS any time before it asks the network
        // provider.
        PrefHelper.setIntPref("wait_seconds", 0, app);
    }

    private void phoneState(String state, String number) {
        Intent intent = new Intent("android.intent.action.PHONE_STATE");
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        // The broadcast goes through the app, so the app's registered receivers handle it; idle
        // then runs the work they queue.
        app.sendBroadcast(intent);
        TestData.idle();
    }

    private void outgoing(String number) {
        Intent intent = new Intent("android.intent.action.NEW_OUTGOING_CALL");
        intent.putExtra(Intent.EXTRA_PHONE_NUMBER, number);
        app.sendBroadcast(intent);
        TestData.idle();
    }

    private ServiceTracker startTracker(long callId, boolean isFinal) {
        Intent intent = new Intent(app, ServiceTracker.class).putExtra("call_id", callId).putExtra("final", isFinal);
        // Creates the service and sends one start command with start id 1.
        ServiceTracker tracker = Robolectric.buildService(ServiceTracker.class, intent).create().startCommand(0, 1).get();
        TestData.idle();
        return tracker;
    }

    private static Location fix(String provider, double lat, double lon) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lon);
        // Stamped with the current time so the fix is recent.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private ArrayList calls() {
        // A null condition loads every stored call.
        return CallDatabase.loadCalls(app, null);
    }

    @Test
    public void incomingCallIsStoredAndTracked() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550101");

        long id = CallDatabase.findLastIdForNumber(app, "5550101");
        assertTrue(id > 0);
        assertEquals("5550101", PreferenceManager.getDefaultSharedPreferences(app).getString("call_number", null));
        assertEquals("_inbound", PreferenceManager.getDefaultSharedPreferences(app).getString("call_direction", null));
        assertEquals(TelephonyManager.EXTRA_STATE_RINGING, PreferenceManager.getDefaultSharedPreferences(app).getString("call_state", null));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getLong("call_time", 0) > 0);
        Intent started = shadowApp.getNextStartedService();
        assertEquals(id, started.getLongExtra("call_id", 0));
        // A ringing call starts the tracker, but not as the final start.
        assertFalse(started.getBooleanExtra("final", true));

        // Off-hook and idle find the same call by its stored number; idle is the final start.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        assertEquals(TelephonyManager.EXTRA_STATE_OFFHOOK, PreferenceManager.getDefaultSharedPreferences(app).getString("call_state", null));
        assertFalse(shadowApp.getNextStartedService().getBooleanExtra("final", true));
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        started = shadowApp.getNextStartedService();
        assertEquals(id, started.getLongExtra("call_id", 0));
        assertTrue(started.getBooleanExtra("final", false));
        // Ringing, off-hook and idle all act on the single row made when the phone rang.
        assertEquals(1, calls().size());
    }

    @Test
    public void outgoingCallIsStoredUnlessItIsACode() {
        // A dialled code is neither stored nor saved as the call number.
        outgoing("*#06#");
        assertEquals(0, calls().size());
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("call_number", null));

        outgoing("5550199");
        assertEquals(1, calls().size());
        assertEquals("_outbound", PreferenceManager.getDefaultSharedPreferences(app).getString("call_direction", null));
        // The tracker starts when the call goes off hook.
        assertNull(shadowApp.getNextStartedService());
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        assertEquals(CallDatabase.findLastIdForNumber(app, "5550199"),
                shadowApp.getNextStartedService().getLongExtra("call_id", 0));
    }

    @Test
    public void firstFixIsStoredForTheCallAndTheTrackerStops() {
        // A null latitude stores the call with no location, so the fix below is its first.
        long id = TestData.addCall("5550101", System.currentTimeMillis(), null, 0, null);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ServiceTracker tracker = startTracker(id, false);

        // GPS is asked first; after the wait the network is asked too.
        assertEquals(1, locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
        locations.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 48.85, 2.35));
        // This second fix is not stored, because the tracker has already stopped after the first
        // one.
        locations.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 10, 10));
        TestData.idle();

        CallLogEntry call = (CallLogEntry) calls().get(0);
        assertEquals(1, call.getLocationCount());
        assertEquals(48.85, call.getLocation(0).getLatitude(), 1e-9);
        assertEquals(LocationManager.NETWORK_PROVIDER, call.getLocation(0).getProvider());
        // The tracker stops itself once its only call has a fix.
        assertTrue(shadowOf(tracker).isStoppedBySelf());
    }

    @Test
    public void trackerAsksGpsOnlyWhenSetAndEnabled() {
        // A wait of 60 s would hold the network provider back if GPS were asked first.
        PrefHelper.setIntPref("wait_seconds", 60, app);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        startTracker(1, false);
        assertEquals(0, locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        // With GPS disabled, the network provider is asked at once despite the wait.
        assertEquals(1, locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());

        // Set to off in the settings, as a ListPreference saves it.
        PrefHelper.setStringPref("gps", "0", app);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        startTracker(2, false);
        // With the setting at 0, GPS is not asked even though it is enabled.
        assertEquals(0, locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void trackerRunsUntilItsLastSlotIsReleased() {
        long first = TestData.addCall("5550101", 1000, null, 0, null);
        long second = TestData.addCall("5550102", 2000, null, 0, null);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Intent intent = new Intent(app, ServiceTracker.class).putExtra("call_id", first);
        org.robolectric.android.controller.ServiceController<ServiceTracker> controller =
                Robolectric.buildService(ServiceTracker.class, intent).create().startCommand(0, 1);
        // A second start on the same service instance adds a second call with start id 2.
        controller.withIntent(new Intent(intent).putExtra("call_id", second)).startCommand(0, 2);

        controller.get().activeCalls.getEntry(0).onLocationChanged(fix(LocationManager.NETWORK_PROVIDER, 1, 1));
        // One call still waits for a fix, so the service keeps running.
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
        controller.get().activeCalls.getEntry(1).onLocationChanged(fix(LocationManager.NETWORK_PROVIDER, 2, 2));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        // Both calls stay stored, each with its own fix.
        assertEquals(2, calls().size());
    }

    @Test
    public void finalStartSavesTheCallLogEntry() {
        long date = System.currentTimeMillis();
        long id = TestData.addCall("5550101", date, null, 0, null);
        // The log's start may be up to 5 s before the stored time.
        TestData.addCallLog("5550101", 3, 42, date - 4000);

        startTracker(id, true);

        // The tracker's final start replaces the stored type, date and duration with the call
        // log's values: type 3, the log's start time and 42 s.
        assertEquals("3 " + (date - 4000) + " 42", TestData.stored(id, "call_type, date, call_duration"));
    }

    @Test
    public void finalStartFailsOnACallLogEntryOutsideTheWindow() {
        long date = System.currentTimeMillis();
        long id = TestData.addCall("5550101", date, null, 0, null);
        // 5001 ms before the stored time, 1 ms outside the 5000 ms window, so no log entry
        // matches.
        TestData.addCallLog("5550101", 3, 42, date - 5001);

        startTracker(id, true);

        assertEquals("Loading info about last call has failed", ShadowToast.getTextOfLatestToast());
        // Type and duration stay null and the date stays as stored.
        assertEquals("null " + date + " null", TestData.stored(id, "call_type, date, call_duration"));
    }
}
