/*
 * Checks the app's search: the suggestion provider behind the search box, and the main list when
 * ActivityMain is opened with a search intent. suggest queries the provider through the content
 * resolver and flattens each row. search starts ActivityMain with ACTION_SEARCH and runs the main
 * looper, and numbers reads back the call numbers the list shows. Contacts come from FakeProvider
 * and calls from the app's own database, both filled through TestData.
 */
package com.galmevia.android.callloglocation;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.galmevia.android.callloglocation.ActivityMainTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Suggestions are read from the app's own provider at the standard search_suggest_query path.
     */
    private static final Uri SUGGEST =
            Uri.parse("content://com.galmevia.android.callloglocation.ProviderSearch/search_suggest_query");

    @Before
    public void setUp() {
        TestData.setUp();
    }

    /** What the search box lists for the typed text: "text 1 | text 2 | key" per row. */
    private static List<String> suggest(String typed) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(SUGGEST, null, " ?", new String[]{typed}, null);
        // A null cursor means no suggestions at all, which the tests keep apart from an empty
        // list, as blank input shows.
        if (cursor == null) return null;
        List<String> rows = new ArrayList<String>();
        while (cursor.moveToNext()) {
            // Column 0 must equal the row's position, counting from 0.
            assertEquals(rows.size(), cursor.getInt(0));
            rows.add(cursor.getString(1) + " | " + cursor.getString(2) + " | " + cursor.getString(3));
        }
        cursor.close();
        return rows;
    }

    private static ActivityMain search(String query) {
        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
        // Running the main looper lets loading finish and the list fill before the activity is
        // read.
        TestData.idle();
        return activity;
    }

    /** The numbers the list shows. */
    private static List<String> numbers(ActivityMain activity) {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        List<String> numbers = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only rows of view type 0 carry a call number; rows of other types are skipped.
            if (list.getAdapter().getItemViewType(i) == 0) {
                numbers.add(text(list.getAdapter().getView(i, null, list), R.id.number));
            }
        }
        return numbers;
    }

    @Test
    public void suggestsContactsNumbersAndAddressWords() {
        TestData.addContact(7, "Ann Lee", "5550101");
        TestData.addCall("5550199", 1000, 1.0, 1.0, "<b>Main St</b>, Mainz");
        TestData.addCall("4440198", 900, 1.0, 1.0, "Mainz (Rhein)");

        // Surrounding spaces are trimmed and case is ignored; a contact matched by name gets an
        // empty second line.
        assertEquals(Arrays.asList("Ann Lee |  | person:7"), suggest("  ann  "));
        // A contact matched by number shows that number as its second line, ahead of call numbers;
        // 4440198 does not contain "555" and is left out.
        assertEquals(Arrays.asList("Ann Lee | 5550101 | person:7", "5550199 |  | phone:5550199"), suggest("555"));
        // Address words come from stored addresses with the markup removed, each word once, so
        // "Mainz" from two calls gives a single row and "St" does not match.
        assertEquals(Arrays.asList("Main |  | address:Main", "Mainz |  | address:Mainz"), suggest("main"));
        assertNull(suggest("   "));
        // A bracket is plain text, not a pattern.
        assertEquals(Arrays.asList(), suggest("(rhein"));
        // One keyword alone is matched too.
        assertEquals("address:Mainz", ((android.content.ContentValues) unnamed.CallDatabase
                .searchSuggestions(RuntimeEnvironment.getApplication(), "Mainz").get(0)).getAsString("key"));
    }

    @Test
    public void manyContactsAndNumbersGiveFiveOfEach() {
        // Contact ids 1 to 7 get numbers 5550100 to 5550106.
        for (int i = 0; i < 7; i++) TestData.addContact(i + 1, "Bob " + i, "555010" + i);
        for (int i = 0; i < 8; i++) TestData.addCall("555020" + i, 1000, null, 0, null);
        // Both over five: five of each.
        List<String> rows = suggest("555");
        // Rows 0 to 4 are contacts up to person:5, and the call numbers start at row 5.
        assertEquals(10, rows.size());
        assertTrue(rows.get(4).endsWith("person:5"));
        assertTrue(rows.get(5).endsWith("phone:5550200"));
    }

    @Test
    public void manyContactsLeaveRoomForEveryNumber() {
        for (int i = 0; i < 12; i++) TestData.addContact(i + 1, "Cy " + (char) ('a' + i), "555030" + i);
        for (int i = 0; i < 3; i++) TestData.addCall("555040" + i, 1000, null, 0, null);

        // Only three numbers match, so contacts get the other seven of the ten rows: person:7 is
        // at row 6 and the numbers follow at row 7.
        List<String> rows = suggest("555");

        assertEquals(10, rows.size());
        assertTrue(rows.get(6).endsWith("person:7"));
        assertTrue(rows.get(7).endsWith("phone:5550400"));
    }

    @Test
    public void fewContactsAndManyNumbersFillUpToTen() {
        for (int i = 0; i < 3; i++) TestData.addContact(i + 1, "Di " + i, "555050" + i);
        for (int i = 0; i < 9; i++) TestData.addCall("555060" + i, 1000, null, 0, null);

        List<String> rows = suggest("555");

        // Three contacts leave seven rows for numbers, so the last row is 5550606 and 5550607 and
        // 5550608 are cut.
        assertEquals(10, rows.size());
        assertTrue(rows.get(2).endsWith("person:3"));
        assertTrue(rows.get(9).endsWith("phone:5550606"));
    }

    @Test
    public void pickedContactShowsOnlyTheirCalls() {
        TestData.addContact(7, "Ann Lee", "5550101");
        TestData.addContact(7, "Ann Lee", "5550102");
        TestData.addCall("5550101", 3000, 1.0, 1.0, "a");
        TestData.addCall("5550102", 2000, 1.0, 1.0, "b");
        TestData.addCall("5550103", 1000, 1.0, 1.0, "c");

        // A person: key selects the calls whose numbers belong to that contact.
        ActivityMain activity = search("person:7");

        // Both of the contact's numbers are listed, and 5550103, which belongs to no contact, is
        // left out.
        assertEquals(Arrays.asList("5550101", "5550102"), numbers(activity));
        // The filtered view shows an up arrow and no options menu items, and pressing home
        // finishes the activity.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, menu);
        assertEquals(0, menu.size());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachKindOfQueryFindsItsCalls() {
        TestData.addCall("5550101", 3000, 1.0, 1.0, "Springfield, <b>Main St</b>");
        TestData.addCall("5550102", 2000, 1.0, 1.0, "Shelbyville, <b>Oak St</b>");
        TestData.addCall("5550112", 1000, 1.0, 1.0, "Springfield, <b>Elm St</b>");

        // A phone: key matches one exact number.
        assertEquals(Arrays.asList("5550102"), numbers(search("phone:5550102")));
        // An address: key matches that word anywhere in a stored address.
        assertEquals(Arrays.asList("5550101", "5550112"), numbers(search("address:Springfield")));
        // Plain text matches part of a number, so "11" finds 5550112 only.
        assertEquals(Arrays.asList("5550112"), numbers(search("11")));
        // Plain text also matches address text regardless of case.
        assertEquals(Arrays.asList("5550102"), numbers(search("oak")));
        // Quotes and SQL syntax are searched as plain text and find nothing.
        assertEquals(Arrays.asList(), numbers(search("'; DROP TABLE calls; --")));
        // loadCalls with a null filter returns every stored call, showing all three rows are still
        // there.
        assertEquals(3, unnamed.CallDatabase.loadCalls(RuntimeEnvironment.getApplication(), null).size());
    }
}
