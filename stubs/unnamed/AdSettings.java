/*
 * Stand-in for the ad SDK's settings; ads are not rebuilt.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AdSettings {
    public final AtomicReference<Long> appCacheMaxSize;

    public AdSettings(long appCacheMaxSize) {
        this.appCacheMaxSize = new AtomicReference<Long>(appCacheMaxSize);
    }
}
