/*
 * Stand-in for the ad SDK's source of settings; ads are not rebuilt.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AdSettingsSource {
    public final AtomicReference<AdSettings> settings;

    public AdSettingsSource(AdSettings settings) {
        this.settings = new AtomicReference<AdSettings>(settings);
    }
}
