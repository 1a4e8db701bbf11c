/*
 * Robolectric tests of the call list and the map it opens. They cover newest-first order, day
 * headers in the local zone, the empty state, paging, trimming to the maximum, duration and type
 * icons, address lookup, and tapping a call, a day or the today item. They also cover leaving the
 * map, the long-press menu and the caption font. setUp sets the default zone to UTC and tearDown
 * restores the saved zone, so a day index is the time divided by DAY unless a test sets another
 * zone.
 */
package com.galmevia.android.callloglocation;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import unnamed.PrefHelper;

import static com.galmevia.android.callloglocation.ActivityMainTest.launch;
import static com.galmevia.android.callloglocation.ActivityMainTest.text;
import static com.galmevia.android.callloglocation.TestData.DAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallLogScreenTest {
    /**
     * Midday of day 20000 counted from the epoch, so times a few hours either side stay on the
     * same UTC day.
     */
    private static final long NOON = 20000 * DAY + DAY / 2;
    private TimeZone zone;

    @Before
    public void setUp() {
        TestData.setUp();
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private static ListView list(ActivityMain activity) {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    /** The row at a position, with its day header when it has one. */
    private static View row(ListView list, int position) {
        // getView builds a full row for any position, including ones not on screen, with its
        // header when it starts a day.
        return list.getAdapter().getView(position, null, list);
    }

    /** The rows that are calls, without the loader row. */
    private static int callRows(ListView list) {
        int rows = 0;
        // View type 0 marks a call row; the loader row at the end of a page has another type and
        // is not counted.
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (list.getAdapter().getItemViewType(i) == 0) rows++;
        return rows;
    }

    private static boolean hasHeader(View row) {
        // A row that starts a day holds two children, the header and the call; other rows hold
        // only the call.
        return ((ViewGroup) row).getChildCount() == 2;
    }

    /** Every text under a view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        // Collects text depth first, so texts come back in layout order.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** Opens the screen that the list started, as Android would. */
    private static ActivityMap openMap(Intent started) {
        assertEquals(ActivityMap.class.getName(), started.getComponent().getClassName());
        ActivityMap map = Robolectric.buildActivity(ActivityMap.class, started).setup().get();
        TestData.idle();
        return map;
    }

    private static List<String> markers(ActivityMap map) {
        // The tests expect one text per marker, a dot followed by the marker's title.
        return texts(map.findViewById(android.R.id.content));
    }

    @Test
    public void showsCallsWithCoordinatesNewestFirstUnderTheirDays() {
        TestData.addCall("5550001", NOON - DAY, 1.0, 1.0, "a");
        TestData.addCall("5550002", NOON, 2.0, 2.0, "b");
        // This call has no latitude, so it has no location and is not listed; only 3 rows remain.
        TestData.addCall("5550003", NOON - 2 * DAY, null, 0, "c");
        // Two hours after NOON is still the same day, so 5550004 leads that day and 5550002 shares
        // its header.
        TestData.addCall("5550004", NOON + 7200000, 4.0, 4.0, "d");

        ListView list = list(launch());

        assertEquals(3, callRows(list));
        assertEquals("5550004", text(row(list, 0), R.id.number));
        assertEquals("5550002", text(row(list, 1), R.id.number));
        assertEquals("5550001", text(row(list, 2), R.id.number));
        assertTrue(hasHeader(row(list, 0)));
        assertFalse(hasHeader(row(list, 1)));
        // 5550001 is a day earlier, so it starts a new day and has a header.
        assertTrue(hasHeader(row(list, 2)));
    }

    @Test
    public void daysFollowTheLocalZone() {
        // Overrides the UTC zone from setUp; tearDown still restores the original zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"));
        // 20:00 and 22:00 UTC are 23:00 and 01:00 the next day in UTC+3.
        TestData.addCall("5550001", NOON + 8 * 3600000, 1.0, 1.0, "a");
        TestData.addCall("5550002", NOON + 10 * 3600000, 2.0, 2.0, "b");

        ListView list = list(launch());

        assertTrue(hasHeader(row(list, 0)));
        assertTrue(hasHeader(row(list, 1)));
        // In UTC both calls fall on one day, but at UTC+3 they fall on two, so each row has a
        // header with a different date.
        assertNotEquals(text(row(list, 0), R.id.date), text(row(list, 1), R.id.date));
    }

    @Test
    public void emptyListShowsNoDataAndHidesLoading() {
        ActivityMain activity = launch();

        // With no calls, the no-data view shows and the loading view, shadow, is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nodata).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.shadow).getVisibility());
    }

    @Test
    public void nextPageLoadsNearTheEndWithoutRepeats() {
        // Sixty calls a minute apart on one day, from 5551000 (oldest) to 5551059 (newest).
        for (int i = 0; i < 60; i++) TestData.addCall("555" + (1000 + i), NOON + i * 60000, 1.0, 1.0, "a");

        ListView list = list(launch());
        // The first page and the loader row.
        assertEquals(51, list.getAdapter().getCount());

        // Selecting a row near the end of the first page makes the list ask for the next page.
        list.setSelection(40);
        shadowOf(list).populateItems();
        TestData.idle();
        list.setSelection(55);
        shadowOf(list).populateItems();
        TestData.idle();

        assertEquals(60, callRows(list));
        // Newest first, so position i holds number 1059 minus i; a repeated page would break this
        // order.
        for (int i = 0; i < 60; i++) assertEquals("555" + (1059 - i), text(row(list, i), R.id.number));
    }

    @Test
    public void callsBeyondTheMaximumAreTrimmed() {
        // Saved as a string, as the settings screen stores it.
        PrefHelper.setStringPref("max_rows", "3", RuntimeEnvironment.getApplication());
        for (int i = 0; i < 6; i++) TestData.addCall("555000" + i, NOON + i * 60000, 1.0, 1.0, "a");

        ListView list = list(launch());

        // The newest calls stay, the oldest are gone.
        assertEquals("5550005", text(row(list, 0), R.id.number));
        assertEquals("5550003", text(row(list, 2), R.id.number));
        // The test checks only that calls were removed, not the exact count left.
        assertTrue(callRows(list) < 6);
        assertNotEquals("5550000", text(row(list, callRows(list) - 1), R.id.number));
    }

    @Test
    public void rowsShowDurationAndTypeIcon() {
        // Types 4 and 1 share the incoming icon; type 5 has the rejected icon.
        int[] types = {1, 2, 3, 5, 4};
        int[] icons = {R.drawable.ic_call_incoming, R.drawable.ic_call_outgoing, R.drawable.ic_call_missed,
                R.drawable.ic_call_rejected, R.drawable.ic_call_incoming};
        for (int i = 0; i < types.length; i++) {
            long id = TestData.addCall("555000" + i, NOON - i * 60000, 1.0, 1.0, "a");
            // 3725 s is 1 h 2 min 5 s, shown as "01:02:05"; 125 s is 2 min 5 s, shown as "02:05"
            // with no hour part.
            TestData.setTypeDuration(id, types[i], i == 0 ? 3725 : 125);
        }

        ListView list = list(launch());

        assertEquals("01:02:05", text(row(list, 0), R.id.duration));
        assertEquals("02:05", text(row(list, 1), R.id.duration));
        for (int i = 0; i < types.length; i++) {
            Drawable icon = ((ImageView) row(list, i).findViewById(R.id.type)).getDrawable();
            assertEquals(icons[i], shadowOf(icon).getCreatedFromResId());
        }
    }

    @Test
    @Config(shadows = FakeGeocoder.class)
    public void rowWithoutAddressGetsOne() {
        long id = TestData.addCall("5550001", NOON, 48.0, 2.0, null);

        ListView list = list(launch());

        assertEquals("Springfield, 48 Main St", text(row(list, 0), R.id.address));
        // Saved, so the next load needs no lookup.
        assertEquals("Springfield, <b>48 Main St</b>", TestData.stored(id, "call_address"));
    }

    @Test
    public void tappingACallShowsItOnTheMap() {
        TestData.addContact(7, "Ann Lee", "5550101");
        long id = TestData.addCall("5550101", NOON, 48.0, 2.0, "a");
        TestData.addCall("5550102", NOON + 1000, 50.0, 3.0, "b");
        ActivityMain activity = launch();
        ListView list = list(activity);

        // Position 0 is the newer call 5550102, so position 1 is the contact's call.
        list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));

        Intent started = shadowOf(activity).getNextStartedActivity();
        // A single call is selected by its row id.
        assertEquals("_id = " + id, started.getStringExtra("KEY_SQL_CONDITION"));
        List<String> markers = markers(openMap(started));
        assertEquals(1, markers.size());
        // The marker title is the contact name, not the number.
        assertEquals("\u25CF Ann Lee", markers.get(0));
    }

    @Test
    public void tappingADayShowsItsCallsOnTheMap() {
        TestData.addCall("5550001", NOON - DAY, 1.0, 1.0, "a");
        TestData.addCall("5550002", NOON, 2.0, 2.0, "b");
        TestData.addCall("5550003", NOON + 1000, 3.0, 3.0, "c");
        // A call has a location for each tracker start that got a fix.
        TestData.addCall("5550004", NOON + DAY / 2 - 1, 4.0, 4.0, "d");
        // A call with no fix has no marker.
        TestData.addCall("5550005", NOON + 2000, null, 0, "e");
        ActivityMain activity = launch();
        ListView list = list(activity);

        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();

        List<String> markers = markers(openMap(shadowOf(activity).getNextStartedActivity()));
        // Three markers, for 5550002, 5550003 and 5550004; 5550005 has no fix, and 5550001 is on
        // the previous day.
        assertEquals(3, markers.size());
        assertTrue(markers.contains("\u25CF 5550002"));
        assertFalse(markers.contains("\u25CF 5550001"));
    }

    @Test
    public void todayActionShowsTodaysCallsOnTheMap() {
        TestData.addCall("5550001", System.currentTimeMillis() - 2 * DAY, 1.0, 1.0, "a");
        TestData.addCall("5550002", System.currentTimeMillis(), 2.0, 2.0, "b");
        ActivityMain activity = launch();

        // Item 3 uses the current time and the local zone, so only the call made now is shown.
        shadowOf(activity).clickMenuItem(3);

        List<String> markers = markers(openMap(shadowOf(activity).getNextStartedActivity()));
        assertEquals(java.util.Arrays.asList("\u25CF 5550002"), markers);
    }

    @Test
    public void upLeavesTheMap() {
        // The condition "1" is true for every row.
        ActivityMap map = openMap(new Intent(RuntimeEnvironment.getApplication(), ActivityMap.class)
                .putExtra("KEY_SQL_CONDITION", "1"));

        shadowOf(map).clickMenuItem(android.R.id.home);

        assertTrue(map.isFinishing());
    }

    @Test
    public void longPressOffersCallMessageAndDelete() {
        TestData.addCall("5550101", NOON, 48.0, 2.0, "a");
        TestData.addCall("5550102", NOON + 1000, 50.0, 3.0, "b");
        ActivityMain activity = launch();
        ListView list = list(activity);
        // Long-press on position 1, the older call 5550101, so the menu items act on that number.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, list.getAdapter().getItemId(1));

        activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(1));
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:5550101"), call.getData());

        activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(2));
        assertEquals(Uri.parse("sms:5550101"), shadowOf(activity).getNextStartedActivity().getData());

        // Item 3 deletes the call. The stored-calls change makes the activity replace the list
        // fragment, so the list is fetched again below.
        activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(3));
        TestData.idle();
        list = list(activity);
        assertEquals(1, callRows(list));
        assertEquals("5550102", text(row(list, 0), R.id.number));
    }

    @Test
    public void dayCaptionUsesTheBundledFont() {
        TestData.addCall("5550101", NOON, 48.0, 2.0, "a");

        TextView caption = (TextView) row(list(launch()), 0).findViewById(R.id.date);

        // The date caption uses a font loaded from the app's assets.
        assertEquals("fonts/TektonPro-Bold.otf", shadowOf(caption.getTypeface()).getFontDescription().getFamilyName());
    }
}
