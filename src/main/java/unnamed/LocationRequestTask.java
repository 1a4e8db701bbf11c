/*
 * Waits the configured number of seconds in the background. Then, on the UI thread, it switches
 * the listener of a call slot to network location updates if that listener has not yet had a fix.
 * The slot index comes in as the first parameter and is returned unchanged so that onPostExecute
 * can find the entry.
 */
package unnamed;

import android.location.LocationManager;
import android.os.AsyncTask;

import com.galmevia.android.callloglocation.ServiceTracker;

public final class LocationRequestTask extends AsyncTask {

    private ServiceTracker tracker;

    public LocationRequestTask(ServiceTracker tracker) {
        super();
        this.tracker = tracker;
    }

    protected final Object doInBackground(Object[] objects) {
        Integer[] integers = (Integer[]) objects;
        return waitAndReturn(integers);
    }

    protected final void onPostExecute(Object object) {
        Integer integer = (Integer) object;
        if (tracker.activeCalls.getEntry(integer) != null && tracker.activeCalls.getEntry(integer).isActive()) {
            // Removing first drops the listener's earlier request, so only the network-provider
            // request remains.
            tracker.locationManager.removeUpdates(tracker.activeCalls.getEntry(integer));
            // Asks for a minimum interval of 100 ms and a minimum distance of 1 metre between
            // updates.
            tracker.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100, 1, tracker.activeCalls.getEntry(integer));
        }
    }

    private Integer waitAndReturn(Integer... params) {
        try {
            // A 5-second setting sleeps 5000 ms; an interrupt ends the wait early and the index is
            // still returned.
            Thread.sleep(CallSettings.getWaitSeconds(tracker.context) * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return params[0];
    }
}
