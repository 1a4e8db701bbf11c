/*
 * Stand-in for the ad SDK's manager; ads are not rebuilt. It only hands on its state.
 */
package unnamed;

public class AdManager {
    private final AdConfig state;

    public AdManager(AdConfig state) {
        this.state = state;
    }

    public AdConfig getState() {
        return state;
    }
}
