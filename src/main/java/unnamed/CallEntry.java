/*
 * A one-shot location listener bound to one slot of the tracker's active calls. On the first fix
 * it marks itself inactive, stops its updates, stores the coordinates against the call id at its
 * index and frees the slot.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.galmevia.android.callloglocation.ServiceTracker;

public final class CallEntry implements LocationListener {

    private ServiceTracker tracker;
    private boolean active;
    private int index;

    public CallEntry(ServiceTracker tracker, int index) {
        this.tracker = tracker;
        this.active = true;
        this.index = index;
    }

    public void onLocationChanged(Location location) {
        // Cleared first so a pending LocationRequestTask sees the entry as finished and does not
        // register it again.
        active = false;
        tracker.locationManager.removeUpdates(this);
        CallDatabase.insertCoords(tracker.context, location, (Long) tracker.activeCalls.callIds.get(index));
        ServiceTracker.releaseSlot(tracker, index);
    }

    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    public void onProviderEnabled(String s) {

    }

    public void onProviderDisabled(String s) {

    }

    public final boolean isActive() {
        return active;
    }
}
