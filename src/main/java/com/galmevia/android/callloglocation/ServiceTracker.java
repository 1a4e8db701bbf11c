/*
 * Tracks location during calls. Each start command opens a slot in activeCalls, made of parallel
 * lists indexed by slot, and attaches a CallEntry as the location listener for GPS or network
 * updates. A start marked final also runs CallInfoLoadTask for its call id. releaseSlot clears a
 * slot and stops the service when none are left, and fillLastCallLog copies the newest matching
 * call-log row into a DeviceUtils record.
 */
package com.galmevia.android.callloglocation;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.IBinder;
import android.provider.CallLog;

import unnamed.CallEntry;
import unnamed.CallInfoLoadTask;
import unnamed.CallLogData;
import unnamed.CallSettings;
import unnamed.DeviceUtils;
import unnamed.LocationRequestTask;

public class ServiceTracker extends Service {
    public Context context = null;
    public LocationManager locationManager;
    /**
     * slots, callIds, finalFlags and entries are kept the same length, and count holds the number
     * of slots not yet released.
     */
    public CallLogData activeCalls = new CallLogData();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            boolean isFinal = intent.getBooleanExtra("final", false);
            long callId = intent.getLongExtra("call_id", 0L);

            // Set before CallInfoLoadTask, which reads it on its own thread.
            context = this;
            // A final start runs CallInfoLoadTask for the call and still opens a slot below.
            if (isFinal) new CallInfoLoadTask(this).execute(new Long[]{callId});

            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            this.locationManager = locationManager;

            // Register the call in a new slot
            CallLogData calls = this.activeCalls;
            // The slot is the current size, so each add appends. Indexes are never reused, because
            // releaseSlot nulls entries instead of removing them.
            int slot = calls.slots.size();
            calls.slots.add(slot, slot);
            calls.callIds.add(slot, callId);
            calls.finalFlags.add(slot, isFinal);
            // A null placeholder keeps entries as long as the other lists until the CallEntry is
            // built for this slot.
            calls.entries.add(slot, null);
            calls.count++;
            CallEntry entry = new CallEntry(this, slot);
            this.activeCalls.entries.set(slot, entry);

            // GPS is used only when the setting is above 0 and the provider is on. Only that path
            // also starts LocationRequestTask with the slot.
            if (CallSettings.getGpsSetting(this.context) > 0 && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                try {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100L, 1.0F, this.activeCalls.getEntry(slot));
                    LocationRequestTask locationTask = new LocationRequestTask(this);
                    locationTask.execute(new Integer[]{slot});     // Send slot id
                    return START_STICKY;
                } catch (Exception e) {
                    // fall back to the network provider
                }
            }
            // The network provider is used when GPS is off or its request threw, and no
            // LocationRequestTask is started for it.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100L, 1.0F, this.activeCalls.getEntry(slot));
        }
        return START_STICKY;
    }

    public static void releaseSlot(ServiceTracker tracker, int slotIndex) {
        CallLogData calls = tracker.activeCalls;
        // Nulls rather than removals keep the indexes of other slots valid.
        calls.slots.set(slotIndex, null);
        calls.callIds.set(slotIndex, null);
        calls.finalFlags.set(slotIndex, null);
        calls.entries.set(slotIndex, null);
        calls.count--;
        // The service stops itself once the last active slot is released.
        if (calls.count == 0) {
            tracker.stopSelf();
        }
    }

    public static DeviceUtils fillLastCallLog(ServiceTracker tracker, DeviceUtils call) {
        String[] projection = new String[]{"type", "number", "duration", "date"};
        // A null or empty number selects calls without a number; otherwise the number is
        // LIKE-matched.
        boolean noNumber = call.number == null || call.number.length() == 0;
        String selection = noNumber ? "number IS NULL" : "number LIKE ?";
        String[] selectionArgs = noNumber ? null : new String[]{call.number};

        // LIMIT is appended to the sort order, so only the newest matching row comes back.
        Cursor cursor = tracker.context.getContentResolver()
                .query(CallLog.Calls.CONTENT_URI, projection, selection, selectionArgs, "date DESC LIMIT 1");

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                long logDate = cursor.getLong(cursor.getColumnIndex("date"));
                // Accepted only if the log date is at most 5 s before call.date, e.g.
                // date 10000 with log date 6000 passes because 10000 <= 11000.
                if (call != null && call.date <= 5000L + logDate) {
                    // The log's date, type and duration overwrite the record's fields in place.
                    call.date = logDate;
                    call.type = cursor.getInt(cursor.getColumnIndex("type"));
                    call.duration = cursor.getLong(cursor.getColumnIndex("duration"));
                }
            }

            cursor.close();
        }

        // The same object is returned, unchanged when no row matches or the log entry falls
        // outside the window.
        return call;
    }
}
