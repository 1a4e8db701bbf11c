package unnamed;

import android.view.View;

public class LoadCallback 
{
	final CallLogFragment fragment;
	
	LoadCallback(CallLogFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * On load finished callback
	 */
	public void onLoadFinished(int itemCount) 
	{
		fragment.loading = false;
		if (fragment.listPosition > 0) {
			fragment.listView.setSelection(fragment.listPosition);
			fragment.listPosition = -1;
		}
		
		// hide the loading screen and show shadows
		try {
			fragment.hideShadow(View.GONE);
			// if nothing was loaded, then there was no matches
			if (itemCount == 0) fragment.showNoData(View.VISIBLE);
		} catch(Exception e) { e.printStackTrace(); }
	}
	
	/**
	 * On load cancelled callback
	 */
	public void onLoadCancelled() {
		// if no results were returned then we know all entries have been loaded,
		// so no point running any more queries
		fragment.allLoaded = true;
	}

}
