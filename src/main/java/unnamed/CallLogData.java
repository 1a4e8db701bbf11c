package unnamed;

import java.util.ArrayList;

public final class CallLogData {
	public int count;
	public ArrayList rows;
	public ArrayList ids;
	public ArrayList names;
	public ArrayList entries;

	public CallLogData() {
		count = 0;
		rows = new ArrayList();
		ids = new ArrayList();
		names = new ArrayList();
		entries = new ArrayList();
	}

	/**
	 * Casts the raw element, so entries must hold only CallEntry objects and position must be
	 * within its size.
	 */
	public final CallEntry getEntry(final int position) {
		return (CallEntry) entries.get(position);
	}
}
