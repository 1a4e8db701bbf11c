/*
 * Stand-in for the ad SDK's manager state; ads are not rebuilt.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the activity weakly, and strongly as the starting context.
 */
public final class AdConfig {
    public final WeakReference<Activity> activity;
    public final AtomicReference<Context> contextProvider;
    public final AtomicReference<AdSettingsSource> settingsProvider;

    public AdConfig(Activity activity, AdSettingsSource settings) {
        this.activity = new WeakReference<Activity>(activity);
        this.contextProvider = new AtomicReference<Context>(activity);
        this.settingsProvider = new AtomicReference<AdSettingsSource>(settings);
    }
}
