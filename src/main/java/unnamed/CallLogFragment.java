/*
 * Shows the call log as a list with sticky headers that loads more rows as the user scrolls, and
 * opens a map for a row or for a whole day. onActivityCreated builds a CallLogAdapter from an
 * optional SQL filter argument and sets this fragment as the list's scroll, item click and header
 * click listener. ItemLongClickListener records the pressed row for the context menu. The loading
 * and allLoaded flags control paging. The adapter's last date and the scroll position are saved,
 * so a recreated fragment reloads from the same point.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.galmevia.android.callloglocation.ActivityMap;
import com.galmevia.android.callloglocation.R;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;

import java.util.TimeZone;

public final class CallLogFragment extends SherlockListFragment implements
		DayClickCallback, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {
	private CallLogAdapter adapter;
	private Context context;
	/**
	 * Set true in onScroll when a page request starts, so no other request is sent while this flag
	 * stays true.
	 */
	boolean loading = false;
	/**
	 * Once true, onScroll stops asking for pages; it is restored from saved state.
	 */
	boolean allLoaded = false;
	int listPosition = -1;
	/**
	 * First visible row, updated on every scroll and saved as KEY_LIST_POSITION.
	 */
	private int scrollPosition = 0;
	/**
	 * Row chosen by the last long press; the call, message and delete actions all read it.
	 */
	int selectedPosition = 0;
	/**
	 * Start date passed to loadEntriesSince; it stays -1 unless saved state held one.
	 */
	private long showFrom = -1;
	StickyListHeadersListView listView;

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		String filter = null;
		final Bundle args = getArguments();

		if (args != null) {
			filter = args.getString("KEY_SQL_CONDITION");
		}

		// With no filter this is the top-level list, so it gets the search and today menu and no
		// up button; a filtered list gets up navigation and no menu.
		if (filter == null) {
			setHasOptionsMenu(true);
			getSherlockActivity().getSupportActionBar().setHomeButtonEnabled(
					false);
			getSherlockActivity().getSupportActionBar()
					.setDisplayHomeAsUpEnabled(false);
		} else {
			getSherlockActivity().getSupportActionBar().setHomeButtonEnabled(
					true);
			getSherlockActivity().getSupportActionBar()
					.setDisplayHomeAsUpEnabled(true);
		}

		if (savedInstanceState != null) {
			showFrom = savedInstanceState.getLong("KEY_SHOW_FROM", -1);
			listPosition = savedInstanceState
					.getInt("KEY_LIST_POSITION");
			allLoaded = savedInstanceState.getBoolean("KEY_ALL_LOADED");
		}

		context = getActivity();

		listView = (StickyListHeadersListView) getListView();

		// Loading from showFrom lets a recreated fragment resume at the last date it showed.
		adapter = new CallLogAdapter(context, filter);
		adapter.loadEntriesSince(showFrom);
		adapter.setListener(new LoadCallback(this));
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnHeaderClickListener(this);
		// The long-click handler returns false, so the press is not consumed and the context menu
		// registered below still opens.
		listView.setOnItemLongClickListener(new ItemLongClickListener(this));

		registerForContextMenu(listView);
	}

	@Override
	public final void onSaveInstanceState(final Bundle out) {
		super.onSaveInstanceState(out);

		if (adapter != null) {
			// The adapter's last date becomes showFrom when the fragment is recreated.
			out.putLong("KEY_SHOW_FROM", adapter.getLastDate());
		}

		out.putInt("KEY_LIST_POSITION", scrollPosition);
		out.putBoolean("KEY_ALL_LOADED", allLoaded);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_list, container, false);
	}

	@Override
	public final void openDayOnMap(final long day) {
		// Converts a local day number to the UTC millis of local midnight. With a +3 h offset,
		// day 2 gives 172800000 - 10800000 = 162000000. The offset includes daylight saving, as
		// getDayIndex counts it.
		final long millis = day * DateUtils.DAY_IN_MILLIS
				- TimeZone.getDefault().getOffset(day * DateUtils.DAY_IN_MILLIS);
		final Intent i = new Intent(context, ActivityMap.class);

		// The map gets a condition only when the list is filtered; the filter is then ANDed with
		// the half-open range from millis up to one day later, e.g. 162000000 up to but not
		// including 248400000.
		if (adapter.getFilterClause() != null) {
			i.putExtra("KEY_SQL_CONDITION", "("
					+ adapter.getFilterClause() + ") AND "
					+ CallDatabase.COLUMN_DATE + " >= " + millis + " AND "
					+ CallDatabase.COLUMN_DATE + " < "
					+ (millis + DateUtils.DAY_IN_MILLIS));
		}

		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(i);
	}

	@Override
	public final void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {

		this.scrollPosition = firstVisibleItem;

		// Asks for the next page once the first visible row comes within 25 of the total, e.g. at
		// row 75 of 100. The flags stop requests from overlapping or continuing after everything
		// is loaded.
		if (totalItemCount > 0 && loading == false && allLoaded == false
				&& firstVisibleItem >= totalItemCount - 25) {
			loading = true;

			adapter.loadNextPage();
		}
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
	}

	@Override
	public final void onCreateOptionsMenu(final Menu menu,
			final MenuInflater inflater) {
		menu.add(Menu.NONE, 2, Menu.NONE,
				getString(R.string.search))
				.setIcon(android.R.drawable.ic_menu_search)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		menu.add(Menu.NONE, 3, Menu.NONE,
				getString(R.string.today))
				.setIcon(android.R.drawable.ic_menu_today)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
	}

	/** Hides the shadow view */
	final void hideShadow(final int tag) {
		getView().findViewById(R.id.shadow).setVisibility(View.GONE);
	}

	/** Shows the no-data view */
	final void showNoData(final int tag) {
		getView().findViewById(R.id.nodata).setVisibility(View.VISIBLE);
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long entryId) {
		final Intent i = new Intent(context, ActivityMap.class);
		// The row id the adapter reports is used as the database id, so the map shows only this
		// call.
		i.putExtra("KEY_SQL_CONDITION", CallDatabase.COLUMN_ID + " = "
				+ entryId);

		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(i);
	}

	@Override
	public final void onCreateContextMenu(final ContextMenu menu,
			final View v, final ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.add(Menu.NONE, 1, Menu.NONE,
				getString(R.string.call));
		menu.add(Menu.NONE, 2, Menu.NONE,
				getString(R.string.message));
		menu.add(Menu.NONE, 3, Menu.NONE,
				getString(R.string.delete));
	}

	@Override
	public final boolean onContextItemSelected(final MenuItem item) {
		boolean result = true;
		Intent i = null;

		// These ids match the context menu built above: 1 calls, 2 messages and 3 deletes the row
		// in selectedPosition.
		switch (item.getItemId()) {
		case 1:
			i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ adapter.getEntry(selectedPosition).getNumber()));
			startActivity(i);
			break;

		case 2:
			i = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", adapter
					.getEntry(selectedPosition).getNumber(), null));
			startActivity(i);
			break;

		case 3:
			CallDatabase.deleteCall(context, adapter.getEntry(selectedPosition).id);
			break;

		default:
			result = super.onContextItemSelected(item);
			break;
		}

		return result;
	}
}
