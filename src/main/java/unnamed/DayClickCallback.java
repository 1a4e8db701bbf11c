package unnamed;

/**
 * Called when a day header is tapped.
 */
public interface DayClickCallback {
	void openDayOnMap(long day);
}
