/*
 * Shows on a map the calls selected by the KEY_SQL_CONDITION extra, with a marker for each
 * location stored for each call. onCreate finds or adds the map fragment and keeps its GoogleMap
 * in a field. It then starts MarkerLoadTask, which loads the matching calls off the main thread.
 * The task's onPostExecute reads that field, so the map must be set before the task starts.
 */
package com.galmevia.android.callloglocation;

import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import unnamed.CallDatabase;
import unnamed.CallLogEntry;

/**
 * Shows the calls that KEY_SQL_CONDITION selects on a map, one marker per stored location.
 */
public class ActivityMap extends SherlockFragmentActivity {
    private GoogleMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FragmentManager fragments = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager already holds the map fragment, so
        // it is reused and a second one is not added.
        SupportMapFragment fragment = (SupportMapFragment) fragments.findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new SupportMapFragment();
            fragments.beginTransaction().add(android.R.id.content, fragment).commit();
        }
        map = fragment.getMap();
        // The extra is a bare SQL condition such as "_id = 12" or "1"; the task adds the WHERE
        // keyword.
        new MarkerLoadTask().execute(getIntent().getStringExtra("KEY_SQL_CONDITION"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up only closes this screen, so the list that started it shows again.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The result is a raw ArrayList because CallDatabase.loadCalls returns one, so each item is
     * cast to CallLogEntry when it is used.
     */
    private final class MarkerLoadTask extends AsyncTask<String, Void, ArrayList> {
        @Override
        protected ArrayList doInBackground(String... condition) {
            // "_id = 12" becomes " WHERE _id = 12" here, so a caller must never pass the keyword
            // itself.
            return CallDatabase.loadCalls(ActivityMap.this, " WHERE " + condition[0]);
        }

        @Override
        protected void onPostExecute(ArrayList calls) {
            // This runs on the main thread, where markers may be added to the map.
            for (Object item : calls) {
                CallLogEntry call = (CallLogEntry) item;
                // A call with no stored fix has a location count of 0, so it gets no marker.
                for (int i = 0; i < call.getLocationCount(); i++) {
                    Location location = call.getLocation(i);
                    // The title is the contact name, else the number, else "private".
                    map.addMarker(new MarkerOptions()
                            .position(new LatLng(location.getLatitude(), location.getLongitude()))
                            .title(call.getDisplayName()));
                }
            }
        }
    }
}
