/*
 * Holds a count and four untyped lists, all starting empty; getEntry casts an element of entries
 * back to CallEntry.
 */
package unnamed;

import java.util.ArrayList;

public final class CallLogData {
	public int count;
	public ArrayList slots;
	public ArrayList callIds;
	public ArrayList finalFlags;
	public ArrayList entries;

	public CallLogData() {
		count = 0;
		slots = new ArrayList();
		callIds = new ArrayList();
		finalFlags = new ArrayList();
		entries = new ArrayList();
	}

	public final CallEntry getEntry(final int position) {
		// A position outside 0 to size-1 throws.
		return (CallEntry) entries.get(position);
	}
}
