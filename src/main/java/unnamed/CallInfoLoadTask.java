package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.galmevia.android.callloglocation.ServiceTracker;

/**
 * Loads a stored call by id, retries matching it against the call log, and saves the result on the
 * main thread.
 */
public final class CallInfoLoadTask extends AsyncTask {

    private ServiceTracker tracker;

    public CallInfoLoadTask(ServiceTracker tracker) {
        super();
        this.tracker = tracker;
    }

    protected final Object doInBackground(Object[] objects) {
        Long[] longs = (Long[]) objects;
        return loadCallInfo(longs);
    }

    protected final void onPostExecute(Object object) {
        DeviceUtils entry = (DeviceUtils) object;
        // A null entry still goes to updateCall; only a negative duration left after all retries
        // shows the failure toast.
        if (entry == null || entry.duration >= 0) {
            CallDatabase.updateCall(tracker.context, entry);
        } else {
            Toast.makeText(tracker.context, "Loading info about last call has failed", Toast.LENGTH_LONG).show();
        }
    }

    private DeviceUtils loadCallInfo(Long... params) {
        DeviceUtils entry = CallDatabase.getCall(tracker.context, params[0]);

        if (entry != null) {
            int lastTried = 0;
            // At most 30 tries 100 ms apart, about 3 seconds in total; a negative duration means
            // no match yet.
            while (lastTried < 30) {
                entry = ServiceTracker.fillLastCallLog(tracker, entry);
                if (entry.duration >= 0) {
                    break;
                } else {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    lastTried++;
                }
            }
        }

        return entry;
    }
}
