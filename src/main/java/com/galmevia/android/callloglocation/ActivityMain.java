package com.galmevia.android.callloglocation;

import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.DateUtils;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.TimeZone;

import unnamed.CallDatabase;
import unnamed.CallLogFragment;

/**
 * The start screen: the calls with their places, grouped by day. A search opens it again with only
 * the matching calls and an up button.
 */
public class ActivityMain extends SherlockFragmentActivity {
    private Bundle arguments = new Bundle();

    // CallDatabase sends this broadcast whenever the stored calls change.
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showList();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
            // The query is a suggestion's key or the typed text.
            String query = getIntent().getStringExtra(SearchManager.QUERY);
            arguments.putString("KEY_SQL_CONDITION", CallDatabase.searchCondition(this, query));
        }
        // A restored fragment keeps its own state.
        if (savedInstanceState == null) showList();

        registerReceiver(updateReceiver, new IntentFilter(getPackageName() + ".UPDATE"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    /** Shows a fresh list, so it reloads what is stored now. */
    private void showList() {
        CallLogFragment fragment = new CallLogFragment();
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The list adds search (2) and today (3); a filtered list has no menu.
        if (!arguments.containsKey("KEY_SQL_CONDITION")) {
            menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.settings));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case 1:
                startActivity(new Intent(this, ActivitySettings.class));
                return true;
            case 2:
                onSearchRequested();
                return true;
            case 3:
                // Today's local day number, as CallLogAdapter.getDayIndex counts days.
                long now = System.currentTimeMillis();
                long today = (now + TimeZone.getDefault().getOffset(now)) / DateUtils.DAY_IN_MILLIS;
                ((CallLogFragment) getSupportFragmentManager().findFragmentById(android.R.id.content))
                        .openDayOnMap(today);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
