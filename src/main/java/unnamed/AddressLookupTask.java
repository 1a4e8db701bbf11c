/*
 * Reverse-geocodes the first stored location of one call log entry on a background thread, saves
 * the address to the database and to the entry, and on success asks the parent loading task's
 * adapter to redraw on the UI thread.
 */
package unnamed;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import java.util.List;
import java.util.Locale;

final class AddressLookupTask extends AsyncTask 
{
	private CallLoadTask parentTask;
	
	AddressLookupTask(CallLoadTask parent) {
		this.parentTask = parent;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return this.lookupAddress((CallLogEntry[])params);
	}
	
	@Override
	protected final void onPostExecute(Object result) 
	{
		// The cast holds because lookupAddress always returns a Boolean; a false result leaves the
		// list as it is.
		if ((Boolean)result) this.parentTask.owner.notifyDataSetChanged();
	}
	
	@SuppressWarnings("deprecation")
	private Boolean lookupAddress(CallLogEntry... call_obj)
	{
		boolean success = false;
		if (call_obj[0].getLocationCount() != 0)
		{
			Geocoder geocoder = new Geocoder(this.parentTask.owner.context, Locale.getDefault());
			try {
				// Only the first of at most one result is used; an empty list makes get(0) throw,
				// and the catch turns that into a false result.
				List<Address> geoData = geocoder.getFromLocation(call_obj[0].getLocation(0).getLatitude(), call_obj[0].getLocation(0).getLongitude(), 1);
				int i = geoData.get(0).getMaxAddressLineIndex();
				String addressString = "";
				while (i >= 0) 
				{
					if (addressString.length() > 0) addressString += ", "; 
					if (i == 0) addressString += "<b>";
					addressString += (i == 0 ? geoData.get(0).getAddressLine(i) + "</b>" : geoData.get(0).getAddressLine(i).replaceAll("\t", "&nbsp;"));
					--i;
				}
				CallDatabase.updateAddress(this.parentTask.owner.context, call_obj[0].id, addressString);
				call_obj[0].setAddress(addressString);
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return success;
	}
	
}
