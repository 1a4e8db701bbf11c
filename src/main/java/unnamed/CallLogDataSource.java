package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter whose rows fall into days, each day shown under one header.
 */
public interface CallLogDataSource {
	View getHeaderView(int position, View convert, ViewGroup parent);

	long getDayIndex(int position);
}
