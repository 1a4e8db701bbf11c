/*
 * Stores the long-pressed row index on the fragment, so its context menu actions act on that call.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/** Remembers the long-pressed row for the context menu. */
final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private CallLogFragment frag;

	ItemLongClickListener(final CallLogFragment fragment) {
		frag = fragment;
	}

	@Override
	public final boolean onItemLongClick(final AdapterView<?> parent,
			final View view, final int position, final long id) {
		frag.selectedPosition = position;

		// False leaves the press unconsumed, so the context menu still opens.
		return false;
	}
}
