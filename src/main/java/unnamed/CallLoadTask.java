/*
 * Loads a page of calls that have coordinates on a background thread, then on the UI thread
 * appends it to the adapter's entries. The header is taken out first and re-added at the end only
 * after a non-empty page, stamped with that page's oldest date; an empty page reports cancellation
 * to the listener. Each loaded call without an address then gets its own AddressLookupTask.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;

final class CallLoadTask extends AsyncTask 
{
	final CallLogAdapter owner;
	
	CallLoadTask(CallLogAdapter owner) {
		this.owner = owner;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected final Object doInBackground(Object... arg0) 
	{
		// Params must be a String array holding the filter and then the limit, each in the form
		// that loadCallsWithCoords appends verbatim, or null.
		String calls_filter = ((String[])arg0)[0];
		String limit_string = ((String[])arg0)[1];
		
		return CallDatabase.loadCallsWithCoords(owner.context, calls_filter, limit_string);
	}
	
	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	protected final void onPostExecute(Object arg0) 
	{
		ArrayList calls = (ArrayList)arg0;
		
		owner.entries.remove(owner.header);
		owner.entries.addAll(calls);
		if (calls.size() > 0) {
			owner.header.date = ((CallLogEntry)owner.entries.get(owner.entries.size()-1)).date;
			owner.entries.add(owner.header);
		}
		else {
			if (owner.listener != null) owner.listener.onLoadCancelled();
		}
		owner.notifyDataSetChanged();
		
		if (owner.listener != null) owner.listener.onLoadFinished(owner.entries.size());
		
		// update addresses if needed...
		for (int i = 0; i < calls.size(); i++) if ((((CallLogEntry)calls.get(i)).address == null) || (((CallLogEntry)calls.get(i)).address.length() == 0)) {
			new AddressLookupTask(this).execute(new CallLogEntry[]{ (CallLogEntry)calls.get(i) });
		}
	}

}
