/*
 * Stand-in for the ad SDK's request to open an ad; ads are not rebuilt.
 */
package unnamed;

import java.util.HashMap;

public final class AdOpener {
    public final String action;
    public final HashMap<String, String> params;

    public AdOpener(String action, HashMap<String, String> params) {
        this.action = action;
        this.params = params;
    }
}
