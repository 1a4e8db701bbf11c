/*
 * Drives the settings screen the way a user would and checks that what it saves is what
 * CallSettings reads back. open taps a preference row and returns the newest dialog, pick then
 * taps an item in that dialog's list, and summary reads a preference's summary text. The main
 * looper is idled after each tap, so dialogs appear and saves land before the assertions run.
 */
package com.galmevia.android.callloglocation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CallSettings;

import static com.galmevia.android.callloglocation.ActivityMainTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private ActivitySettings activity;
    private Context context;

    @Before
    public void setUp() {
        context = TestData.setUp();
        // setup() runs the activity through create, start and resume, so the list has child views
        // to tap.
        activity = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        TestData.idle();
    }

    /** Taps a setting and returns the dialog it opens. */
    private AlertDialog open(int position) {
        ListView list = activity.getListView();
        // The click passes the row's view, position and adapter item id, as a real tap would.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        TestData.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void pick(int position, int item) {
        ListView items = open(position).getListView();
        items.performItemClick(items.getChildAt(item), item, items.getItemIdAtPosition(item));
        TestData.idle();
    }

    private String summary(String key) {
        return activity.findPreference(key).getSummary().toString();
    }

    @Test
    public void savedSettingsAreWhatCallSettingsReads() {
        // Defaults before any change: GPS setting 1, 500 rows and 20 seconds.
        assertEquals(1, CallSettings.getGpsSetting(context));
        assertEquals(500, CallSettings.getMaxRows(context));
        assertEquals(20, CallSettings.getWaitSeconds(context));

        // Row 0 is the GPS setting and row 1 the row limit; item 1 and item 0 of their dialogs
        // save 0 and 100.
        pick(0, 1);
        pick(1, 0);

        assertEquals(0, CallSettings.getGpsSetting(context));
        assertEquals(100, CallSettings.getMaxRows(context));
        // Summaries are refreshed from the newly saved values.
        assertEquals("Network only", summary("gps"));
        assertEquals("The last 100 calls", summary("max_rows"));
    }

    @Test
    public void seekBarSavesOnlyOnOk() {
        Dialog dialog = open(2);
        // The dialog shows the range 0 to 60 and starts at the saved 20 seconds.
        assertEquals("0", text(dialog.getWindow().getDecorView(), R.id.min_value));
        assertEquals("60", text(dialog.getWindow().getDecorView(), R.id.max_value));
        assertEquals("20", text(dialog.getWindow().getDecorView(), R.id.current_value));
        ((SeekBar) dialog.findViewById(R.id.seek_bar)).setProgress(30);
        // The current-value label follows the bar as it moves, before anything is saved.
        assertEquals("30", text(dialog.getWindow().getDecorView(), R.id.current_value));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestData.idle();
        assertEquals(30, CallSettings.getWaitSeconds(context));
        assertEquals("30 s before the network is asked too", summary("wait_seconds"));

        dialog = open(2);
        ((SeekBar) dialog.findViewById(R.id.seek_bar)).setProgress(5);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestData.idle();
        // Cancel throws away the move to 5, so the 30 saved before stays.
        assertEquals(30, CallSettings.getWaitSeconds(context));
    }

    @Test
    public void minimumWaitShowsItsOwnSummary() {
        Dialog dialog = open(2);
        ((SeekBar) dialog.findViewById(R.id.seek_bar)).setProgress(0);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestData.idle();

        // Zero, the bottom of the range, is saved like any other value but gets a summary string
        // of its own instead of the seconds text.
        assertEquals(0, CallSettings.getWaitSeconds(context));
        assertEquals(context.getString(R.string.timeToWaitSummaryDisable), summary("wait_seconds"));
    }
}
