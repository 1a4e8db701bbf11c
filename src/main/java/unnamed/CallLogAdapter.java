/*
 * Feeds a sectioned list of call-log rows with one date header per local day. Loading starts in
 * loadEntriesSince or loadNextPage, which turn the filter, a date bound and a LIMIT into two SQL
 * fragments for a new CallLoadTask. Every adapter method reads the entries list. getView draws an
 * entry as a call row or a loader row by its mode, while getDayIndex and getHeaderView group rows
 * by day and label each group.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmevia.android.callloglocation.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class CallLogAdapter extends BaseAdapter implements CallLogDataSource {
	LoadCallback listener;

	CallLogEntry header;

	/**
	 * Raw list of CallLogEntry objects; every read casts, so only that type may be added.
	 */
	ArrayList entries;
	/**
	 * Never null after construction, since the constructor turns a null clause into an empty
	 * string.
	 */
	private String filter;

	@Override
	public final Object getItem(int position) {
		return getEntry(position);
	}

	private LayoutInflater inflater;
	Context context;

	public CallLogAdapter(Context context, String filterClause) {
		header = new CallLogEntry(1);
		entries = new ArrayList();
		inflater = LayoutInflater.from(context);
		this.context = context;
		filter = filterClause == null ? "" : filterClause;
	}

	final String getFilterClause() {
		// An empty filter becomes "1", a SQL expression true for every row, so a caller can always
		// place the result after WHERE.
		return filter == null || filter.length() == 0 ? "1" : filter;
	}

	public final void setListener(LoadCallback listener) {
		this.listener = listener;
	}

	public final void loadEntriesSince(long time) {
		// With filter "x" and time 1000 the selection is " WHERE x AND <date column> >= 1000" with
		// no limit; with time 0 or below it is " WHERE x" plus the tail " LIMIT 50".
		String clause = "";
		if (filter.length() != 0) {
			clause += " WHERE " + filter;
		}
		String tail = "";
		if (time > 0L) {
			clause += (clause.length() == 0 ? " WHERE " : " AND ") + CallDatabase.COLUMN_DATE + " >= " + time;
		} else {
			tail = " LIMIT 50";
		}
		runQuery(clause, tail);
	}

	public final void loadNextPage() {
		String clause = filter.length() > 0 ? " WHERE " + filter : "";
		// Builds an offset,count limit from the list length, one less when the last entry's type
		// is 1; with 50 entries whose last has type 2 the tail is " LIMIT 49,50". It reads the
		// last entry, so the list must not be empty.
		runQuery(clause, " LIMIT " + ((((CallLogEntry)entries.get(entries
						.size() - 1)).type == 1 ? entries.size() - 1 : entries.size())
				- 1) + "," + 50);
	}

	private void runQuery(String sel, String limitClause) {
		// Each query gets a new task, with the selection as its first argument and the limit as
		// its second.
		CallLoadTask loadTask = new CallLoadTask(this);
		loadTask.execute(new String[]{sel, limitClause});
	}

	@Override
	public final int getCount() {
		return entries.size();
	}

	public final CallLogEntry getEntry(int position) {
		return (CallLogEntry)entries.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return ((CallLogEntry)entries.get(position)).id;
	}

	@Override
	public final int getViewTypeCount() {
		// Two view types, matching the modes 0 and 1 that getItemViewType returns; views are
		// recycled per type, so every mode must stay in that range.
		return 2;
	}

	@Override
	public final int getItemViewType(int position) {
		return ((CallLogEntry)entries.get(position)).mode;
	}

	@Override
	public final View getView(int position, View convert, ViewGroup parent) {
		// Loader rows are given no tag, so holder stays null for them; a recycled mode-0 view
		// carries the holder set when it was inflated.
		ViewRegistry holder = null;
		CallLogEntry entry = (CallLogEntry)entries.get(position);
		if (convert == null) {
			switch (entry.mode) {
			case 0:
				holder = new ViewRegistry();
				convert =
						inflater.inflate(R.layout.listitem_item, parent, false);
				holder.addOrReplaceView(convert.findViewById(R.id.name));
				holder.addOrReplaceView(convert.findViewById(R.id.number));
				holder.addOrReplaceView(convert.findViewById(R.id.duration));
				holder.addOrReplaceView(convert.findViewById(R.id.type));
				holder.addOrReplaceView(convert.findViewById(R.id.date));
				holder.addOrReplaceView(convert.findViewById(R.id.address));
				convert.setTag(holder);
				break;

			case 1:
				convert =
						inflater.inflate(R.layout.listitem_loader, parent, false);
				break;
			}
		} else {
			holder = (ViewRegistry)convert.getTag();
		}

		// Only call rows are filled: duration, type icon, name, number, the time of day from
		// entry.date (the header shows the date) and the address parsed as HTML.
		if (entry.mode == 0) {
			TextView dur = (TextView)holder.findView(R.id.duration);
			int seconds = entry.duration;
			int h = seconds / 3600;
			// 3725 seconds gives 1 h, 2 m, 5 s and "01:02:05"; 125 seconds gives "02:05", with no
			// hour field.
			int m = (seconds %= 3600) / 60;
			int s = seconds % 60;
			dur.setText(h > 0
					? String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s)
					: String.format(Locale.getDefault(), "%02d:%02d", m, s));

			// Types 1, 2, 3 and 5 pick the incoming, outgoing, missed and rejected icons; any
			// other type falls back to incoming.
			switch (entry.type) {
			case 1:
				((ImageView)holder.findView(R.id.type))
						.setImageResource(R.drawable.ic_call_incoming);
				break;
			case 2:
				((ImageView)holder.findView(R.id.type))
						.setImageResource(R.drawable.ic_call_outgoing);
				break;
			case 3:
				((ImageView)holder.findView(R.id.type))
						.setImageResource(R.drawable.ic_call_missed);
				break;
			case 5:
				((ImageView)holder.findView(R.id.type))
						.setImageResource(R.drawable.ic_call_rejected);
				break;
			default:
				((ImageView)holder.findView(R.id.type))
						.setImageResource(R.drawable.ic_call_incoming);
			}
			((TextView)holder.findView(R.id.name)).setText(entry
					.getDisplayName());
			((TextView)holder.findView(R.id.number)).setText(entry
					.getDisplayNumber());
			((TextView)holder.findView(R.id.date))
					.setText(DateFormat.getTimeFormat(context)
							.format(new Date(entry.date)));
			((TextView)holder.findView(R.id.address))
					.setText(Html.fromHtml(entry.address));
		}

		return convert;
	}

	@Override
	public final View getHeaderView(int position, View convert, ViewGroup parent) {
		CallLogEntry entry = (CallLogEntry)entries.get(position);
		ViewRegistry holder = null;
		if (convert == null) {
			holder = new ViewRegistry();
			// Inflated without a parent, so the layout's root parameters are not applied; the
			// match-parent width and wrap-content height set next take their place.
			convert =
					inflater.inflate(R.layout.listitem_caption, null);
			ViewGroup.LayoutParams params =
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			convert.setLayoutParams(params);
			holder.addOrReplaceView(convert.findViewById(R.id.date));
			convert.setTag(holder);
		} else {
			holder = (ViewRegistry)convert.getTag();
		}
		((TextView)holder.findView(R.id.date)).setText(DateFormat.getDateFormat(context)
				.format(new Date(entry.date)));
		return convert;
	}

	@Override
	public final long getDayIndex(int position) {
		long date = ((CallLogEntry)entries.get(position)).date;
		int offset = TimeZone.getDefault().getOffset(date);
		// Shifts the UTC time by the zone's offset at that time, daylight saving included, before
		// dividing by milliseconds per day; in UTC+3, 23:59:59 UTC on day 0 falls on day 1. Rows
		// sharing an index share a date header.
		return (date + offset) / DateUtils.DAY_IN_MILLIS;
	}

	public final long getLastDate() {
		if (entries == null || entries.size() == 0) {
			// An empty or null list yields -1 instead of reading an entry.
			return -1L;
		}

		return ((CallLogEntry)entries.get(entries.size() - 1)).date;
	}
}
