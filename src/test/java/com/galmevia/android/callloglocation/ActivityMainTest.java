/*
 * Robolectric tests of the start screen. One checks that a stored call appears under its day
 * header with the contact's name. One checks that the menu has three items and that the first
 * opens ActivitySettings. One checks that the search item requests a search. TestData.setUp resets
 * the stored data before each test. launch builds the activity through setup and then lets pending
 * background work finish, so the list is filled before any assertion.
 */
package com.galmevia.android.callloglocation;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
    @Before
    public void setUp() {
        TestData.setUp();
    }

    static ActivityMain launch() {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Without this idle step, the fragment's load would still be pending and the list would be
        // empty.
        TestData.idle();
        return activity;
    }

    /**
     * Throws if the view has no child with that id or if that child is not a TextView.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsStoredCallUnderItsDay() {
        // The contact's number matches the call's number, which is how the row gets a name instead
        // of a bare number.
        TestData.addContact(7, "Ann Lee", "5550101");
        long date = System.currentTimeMillis();
        // Stores a call at the current time with a fix at 48.85, 2.35 and an address that is
        // already set.
        TestData.addCall("5550101", date, 48.85, 2.35, "Rue de Rivoli");

        ActivityMain activity = launch();

        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Child 0 is the newest row, which carries its day header.
        View row = list.getChildAt(0);
        String day = android.text.format.DateFormat.getDateFormat(activity).format(new Date(date));
        // The header comes first, so its date is found before the row's time.
        assertEquals(day, text(row, R.id.date));
        assertEquals("Ann Lee", text(row, R.id.name));
        assertEquals("5550101", text(row, R.id.number));
        // Only prints the row for a reader of the test output; it asserts nothing.
        System.out.println("ActivityMain shows: [" + text(row, R.id.date) + "] " + text(row, R.id.name)
                + " " + text(row, R.id.number) + " " + text(row, R.id.address));
    }

    @Test
    public void menuOffersSettingsSearchAndToday() {
        ActivityMain activity = launch();
        RoboMenu menu = new RoboMenu(activity);
        // The panel call collects the items from both the activity and its fragment, as Android
        // does for the options menu.
        activity.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, menu);
        // Three items: settings (1), added by the activity on an unfiltered list, plus search (2)
        // and today (3).
        assertEquals(3, menu.size());

        // Item 1 is settings, which starts ActivitySettings.
        shadowOf(activity).clickMenuItem(1);

        assertEquals(ActivitySettings.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Records the search request, which Robolectric leaves unseen. */
    public static class SearchingActivityMain extends ActivityMain {
        /**
         * Set only by onSearchRequested below, so it shows whether item 2 reached that method.
         */
        boolean searched;

        @Override
        public boolean onSearchRequested() {
            searched = true;
            return true;
        }
    }

    @Test
    public void searchActionOpensSearch() {
        // This subclass is built directly, so the search override is the one that runs.
        SearchingActivityMain activity = Robolectric.buildActivity(SearchingActivityMain.class).setup().get();

        shadowOf(activity).clickMenuItem(2);

        assertTrue(activity.searched);
    }
}
