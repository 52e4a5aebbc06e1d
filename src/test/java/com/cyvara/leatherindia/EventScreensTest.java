/*
 * Drives one event kind's hub, its four filtered lists and its details screen under Robolectric
 * against seeded event rows, with a concrete subclass supplying the kind and the activity classes.
 * setUp clears the tables and leaves only two live events of the kind, Paris and Milan, next to
 * deleted rows and an event of the other kind, so every expected list is those two or a filtered
 * subset. Tests reach a list through fromHub, which taps a hub tile and waits for the load, then
 * pick through a spinner or date field. assertRowOpensMilan then checks that a row tap starts the
 * details screen with the event in its extras.
 */
package com.cyvara.leatherindia;

import static com.cyvara.leatherindia.AppTestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.fenneren.leather.india.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The event hub, its four lists and the details screen, for one kind of event (MAI or MDA). Each
 * test seeds two live events of the kind, a deleted one and one of the other kind.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EventScreensTest {
    /**
     * Both deleted rows share OLD_MILAN and DELHI belongs to the other kind, so neither name may
     * ever reach a list of this kind.
     */
    static final String PARIS = "Shoe Expo Paris", MILAN = "Leather Fair Milan";
    static final String OLD_MILAN = "Old Fair Milan", DELHI = "Footwear Fair Delhi";

    /** MAI or MDA. */
    abstract String type();

    /**
     * Activity that shows the year-range title and the country, date, products and all tiles; each
     * test opens it afresh.
     */
    abstract Class<? extends Activity> hub();

    /**
     * Text the hub title starts with, before the year range.
     */
    abstract String title();

    /** The screens the hub's country, date, products and all tiles open. */
    abstract List<Class<? extends Activity>> lists();

    /**
     * Activity a list row's tap must start, matched by class name.
     */
    abstract Class<? extends Activity> details();

    @Before
    public void setUp() throws Exception {
        // Seeding starts from empty tables, so the counts and orders asserted below depend only on
        // these rows.
        clearTables();
        event(type(), PARIS, "France", "Leather Goods", "2027-03-02", "2027-03-05", "yes");
        event(type(), MILAN, "Italy", "Footwear", "2027-05-12", "2027-05-15", "yes");
        // Two rows with the same name in different countries: the update below marks both deleted
        // by name, so Spain must never appear in the country spinner.
        event(type(), OLD_MILAN, "Spain", "Footwear", "2027-04-10", "2027-04-12", "yes");
        event(type(), OLD_MILAN, "Italy", "Footwear", "2027-04-10", "2027-04-12", "yes");
        sql("update events set deletestatus = 'delete' where nameoftheevent = ?", OLD_MILAN);
        // A live event of the other kind, so a list that ignored the kind would show a third row.
        event(type().equals("MAI") ? "MDA" : "MAI", DELHI, "India", "Footwear", "2027-04-01", "2027-04-03", "yes");
    }

    @Test
    public void hubShowsTheYearRangeAndItsTilesOpenTheFourLists() {
        Activity hub = open(hub(), new Intent());
        Calendar now = Calendar.getInstance();
        // The expected end of the range is the two-digit year plus one, plus one more on the 1st
        // of any month or on any day in April; in a year whose last two digits are 26 that gives
        // 27 on most days and 28 on those days.
        int to = now.get(Calendar.YEAR) % 100 + 1
                + (now.get(Calendar.DAY_OF_MONTH) == 1 || now.get(Calendar.MONTH) == Calendar.APRIL ? 1 : 0);
        assertEquals(title() + now.get(Calendar.YEAR) + "-" + to, text(hub, R.id.title));
        int[] tiles = {R.id.country, R.id.date, R.id.products, R.id.all};
        // Tiles are paired with lists() by index, so lists() must keep the order country, date,
        // products, all.
        for (int i = 0; i < tiles.length; i++) {
            hub.findViewById(tiles[i]).performClick();
            assertEquals(lists().get(i).getName(), startedClass(hub));
        }
    }

    @Test
    public void allEventsListsLiveEventsAndTheSpinnerPicksOne() throws Exception {
        Activity screen = fromHub(R.id.all);
        ListView list = screen.findViewById(R.id.listView);
        // The spinner holds the placeholder and exactly the two live names; Old Fair Milan and
        // Delhi must be absent.
        assertSpinner(screen, "Select Event", PARIS, MILAN);
        assertEquals(asList(PARIS, MILAN), texts(list, R.id.textename));
        View first = row(list, 0);
        // Row numbers start at 1 and carry a trailing dot; Paris is the first row.
        assertEquals(asList("1.", "France", "Leather Goods"), asList(text(first, R.id.textsno),
                text(first, R.id.textcname), text(first, R.id.textproduct)));
        // Picking Milan leaves one row, which is why the row checked below sits at position 0.
        reloads(list, () -> select(screen.findViewById(R.id.spinner), MILAN));
        assertEquals(asList(MILAN), texts(list, R.id.textename));
        assertRowOpensMilan(screen, list, 0);
    }

    @Test
    public void countryListFiltersByTheCountryPicked() throws Exception {
        assertSpinnerFiltersToMilan(R.id.country, "Select Country", "Italy", "France", "Italy");
    }

    @Test
    public void dateListFiltersByTheRangePicked() throws Exception {
        Activity screen = fromHub(R.id.date);
        ListView list = screen.findViewById(R.id.listView);
        assertEquals(asList(PARIS, MILAN), texts(list, R.id.textename));
        // Setting only an end at the close of May keeps both rows, since both events end before
        // it.
        reloads(list, () -> pickDate(screen, R.id.tospinner, 2027, 5, 31));
        assertEquals(asList(PARIS, MILAN), texts(list, R.id.textename));
        // Adding a May start drops Paris, which runs in March; the field reading 05 shows that
        // pickDate takes a 1-based month.
        reloads(list, () -> pickDate(screen, R.id.fromspinner, 2027, 5, 1));
        // The range fields show dd-MM-yyyy, unlike the dd/MM/yyyy of rows and details.
        assertEquals(asList("01-05-2027", "31-05-2027"), asList(text(screen, R.id.fromspinner), text(screen, R.id.tospinner)));
        assertEquals(asList(MILAN), texts(list, R.id.textename));
        assertRowOpensMilan(screen, list, 0);
    }

    @Test
    public void aPickWhileTheListLoadsShowsOnlyTheRowsOfTheNewPick() throws Exception {
        // Each screen is opened and fully loaded before any load is held.
        Activity all = fromHub(R.id.all), country = fromHub(R.id.country), product = fromHub(R.id.products);
        Activity date = fromHub(R.id.date);
        // The expected rows are those of the second pick alone: going back to the placeholder
        // gives both, France or Leather Goods gives Paris, and a May end after a May start gives
        // Milan because the start still holds.
        assertLastPickWins(all, () -> select(all.findViewById(R.id.spinner), MILAN),
                () -> select(all.findViewById(R.id.spinner), "Select Event"), PARIS, MILAN);
        assertLastPickWins(country, () -> select(country.findViewById(R.id.spinner), "Italy"),
                () -> select(country.findViewById(R.id.spinner), "France"), PARIS);
        assertLastPickWins(product, () -> select(product.findViewById(R.id.spinner), "Footwear"),
                () -> select(product.findViewById(R.id.spinner), "Leather Goods"), PARIS);
        assertLastPickWins(date, () -> pickDate(date, R.id.fromspinner, 2027, 5, 1),
                () -> pickDate(date, R.id.tospinner, 2027, 5, 31), MILAN);
    }

    /** Holds the background loads while the first pick's load starts, its dialog is cancelled and the second pick is made. */
    static void assertLastPickWins(Activity screen, Runnable first, Runnable second, String... rows) throws Exception {
        ListView list = screen.findViewById(R.id.listView);
        CountDownLatch held = new CountDownLatch(1);
        // AsyncTask.execute runs tasks one at a time on SERIAL_EXECUTOR, so loads started that way
        // queue behind this blocking task until the latch opens.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                // An interrupted wait fails the test instead of letting the held loads go
                // silently.
                throw new AssertionError(e);
            }
        });
        for (Runnable pick : asList(first, second)) {
            // The dialog current before the pick lets the wait tell a new progress dialog from an
            // old one.
            Dialog before = ShadowDialog.getLatestDialog();
            pick.run();
            waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            // While the load is held, the count that rows reports must still match the adapter's
            // count.
            assertEquals("the list's rows follow its adapter", rows(list), list.getCount());
            // Cancelling the progress dialog as a user would, before the second pick, leaves the
            // first load queued rather than finished.
            ShadowDialog.getLatestDialog().cancel();
        }
        held.countDown();
        // The latch opens before finishTasks, so the held loads can run; whatever the first load
        // delivers, only the second pick's rows may remain.
        finishTasks();
        assertEquals(asList(rows), texts(list, R.id.textename));
    }

    @Test
    public void productListFiltersByTheProductPicked() throws Exception {
        assertSpinnerFiltersToMilan(R.id.products, "Select Product", "Footwear", "Leather Goods", "Footwear");
    }

    @Test
    public void detailsShowTheEventsFeeLastDateAndCountry() throws Exception {
        Activity screen = fromHub(R.id.all);
        ListView list = screen.findViewById(R.id.listView);
        // Row 1 is Milan, because the list is ordered Paris, Milan.
        list.performItemClick(row(list, 1), 1, 1);
        Activity view = follow(screen);
        // The fee is not among the values passed to event, so it comes from what that helper
        // stores.
        assertEquals(asList(MILAN, "Footwear", "Rs. 25000", "Italy"), asList(text(view, R.id.textView2),
                text(view, R.id.textView8), text(view, R.id.textView10), text(view, R.id.textView14)));
        // The third date is the last date to apply, shown like the start and end in dd/MM/yyyy.
        assertEquals(asList("12/05/2027", "15/05/2027", "12/04/2027"), asList(text(view, R.id.textView4),
                text(view, R.id.textView6), text(view, R.id.textView12)));
    }

    /** Taps the hub's tile and opens the list it starts, loaded. */
    Activity fromHub(int tile) throws Exception {
        Activity hub = open(hub(), new Intent());
        hub.findViewById(tile).performClick();
        Activity screen = follow(hub);
        ListView list = screen.findViewById(R.id.listView);
        // Waiting first for an adapter and then for the load means callers can read the rows at
        // once.
        waitUntil(() -> list.getAdapter() != null);
        waitForLoad();
        return screen;
    }

    /** Opens the hub's tile: both live events are listed until the spinner picks Milan's value. */
    void assertSpinnerFiltersToMilan(int tile, String placeholder, String pick, String... entries) throws Exception {
        Activity screen = fromHub(tile);
        ListView list = screen.findViewById(R.id.listView);
        // The entries never include Spain, because its only row is deleted.
        assertSpinner(screen, placeholder, entries);
        assertEquals(asList(PARIS, MILAN), texts(list, R.id.textename));
        reloads(list, () -> select(screen.findViewById(R.id.spinner), pick));
        assertEquals(asList(MILAN), texts(list, R.id.textename));
        assertRowOpensMilan(screen, list, 0);
    }

    /**
     * Checks that the placeholder comes first and the remaining entries are exactly the given
     * ones, in any order.
     */
    static void assertSpinner(Activity screen, String placeholder, String... entries) {
        List<String> shown = AppTestSupport.entries((Spinner) screen.findViewById(R.id.spinner));
        assertEquals(placeholder, shown.get(0));
        assertEquals(new HashSet<>(asList(entries)), new HashSet<>(shown.subList(1, shown.size())));
        // The set compare ignores order and duplicates, so the size check catches a repeated
        // entry: Italy listed twice would give 4 shown against 3 expected.
        assertEquals(entries.length + 1, shown.size());
    }

    /** Taps the row (Leather Fair Milan): it shows and opens the event with dd/MM/yyyy dates. */
    void assertRowOpensMilan(Activity screen, ListView list, int position) {
        View row = row(list, position);
        list.performItemClick(row, position, position);
        // The next started intent is the one the tap produced, read from the screen's shadow.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(details().getName(), next.getComponent().getClassName());
        // The extras evenName, pro, start and end carry the event to the details screen.
        assertEquals(asList(MILAN, "Footwear"), asList(next.getStringExtra("evenName"), next.getStringExtra("pro")));
        assertEquals(asList("12/05/2027", "15/05/2027"), asList(next.getStringExtra("start"), next.getStringExtra("end")));
        assertEquals(asList("12/05/2027", "15/05/2027"), asList(text(row, R.id.textsdate), text(row, R.id.textedate)));
    }
}
