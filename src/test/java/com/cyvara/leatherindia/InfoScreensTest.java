/*
 * Checks the info screens against rows written straight into the database: what's new with its
 * three sub-screens, the alert list, other events with their spinner and web links, and the policy
 * circulars. Each seed helper inserts one row whose status columns decide whether a screen shows
 * it, so each test also states which rows must be left out. Two table-driven tests then open every
 * list screen in turn, once after offline() and once with empty tables, and check the dialog, the
 * empty list and whether OK closes the screen. setUp clears the tables so no test sees another's
 * rows.
 */
package com.cyvara.leatherindia;

import static com.cyvara.leatherindia.AppTestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.cyvara.leatherindia.about.AboutActivity;
import com.cyvara.leatherindia.alertmenu.AlertActivity;
import com.cyvara.leatherindia.maievent.MaiAllEventwise;
import com.cyvara.leatherindia.maievent.MaiCountryWise;
import com.cyvara.leatherindia.maievent.MaiDatewise;
import com.cyvara.leatherindia.maievent.MaiProductsWise;
import com.cyvara.leatherindia.maievent.ViewMaiActivity;
import com.cyvara.leatherindia.mdaevent.MdaAllEvent_wise;
import com.cyvara.leatherindia.mdaevent.MdaCountryWise;
import com.cyvara.leatherindia.mdaevent.MdaDatewise;
import com.cyvara.leatherindia.mdaevent.MdaProductsWise;
import com.cyvara.leatherindia.mdaevent.ViewMdaActivity;
import com.cyvara.leatherindia.utic.UticListActivity;
import com.cyvara.leatherindia.whatnew.AlertViewFragment;
import com.cyvara.leatherindia.whatnew.EventViewFragment;
import com.cyvara.leatherindia.whatnew.NotiViewFragment;
import com.cyvara.leatherindia.whatnew.WhatNewActivity;
import com.fenneren.leather.india.R;
import com.fenneren.leatherindia.policy.PolicyActivity;
import com.fenneren.leatherindia.policy.PolicyTabone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** What's new, alerts, other events, policy circulars, and the offline and no-rows paths of every list. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
    /**
     * Exact dialog text each screen must show when offline, compared whole.
     */
    private static final String OFFLINE = "Not able to connect please check your network connection and try again.";

    @Before
    public void setUp() throws Exception {
        clearTables();
    }

    @Test
    public void whatsNewOpensTheNewEventsAlertsAndNotifications() throws Exception {
        // Only Milan and Delhi count as new: Paris has newstatus no and Old Fair Milan is deleted
        // below. Both kinds are listed together.
        event("MAI", "Leather Fair Milan", "Italy", "Footwear", "2027-05-12", "2027-05-15", "yes");
        event("MDA", "Footwear Fair Delhi", "India", "Footwear", "2027-04-01", "2027-04-03", "yes");
        event("MAI", "Shoe Expo Paris", "France", "Leather Goods", "2027-03-02", "2027-03-05", "no");
        event("MAI", "Old Fair Milan", "Italy", "Footwear", "2027-02-10", "2027-02-12", "yes");
        sql("update events set deletestatus = 'delete' where nameoftheevent = ?", "Old Fair Milan");
        // A new alert needs both newstatus and showstatus yes, which leaves only Port strike and
        // Fee revision.
        alert("Port strike", "2027-01-31", "Port strike next week", "yes", "yes", "notdelete");
        alert("Old alert", "2027-01-31", "Old news", "no", "yes", "notdelete");
        alert("Hidden alert", "2027-01-31", "Hidden news", "yes", "no", "notdelete");
        alert("Fee revision", "2027-03-05", "Fees revised", "yes", "yes", "notdelete");
        // Only Circular 12 is both new and not deleted.
        notification("Circular 12", "New export circular", "yes", "notdelete");
        notification("Circular 11", "Old circular", "no", "notdelete");
        notification("Circular 10", "Withdrawn circular", "yes", "delete");
        Activity whatsNew = open(WhatNewActivity.class, new Intent());

        // button1, button2 and button3 open the event, alert and notification screens in turn.
        whatsNew.findViewById(R.id.button1).performClick();
        Activity events = follow(whatsNew);
        RecyclerView newEvents = events.findViewById(R.id.my_recycler_view);
        assertEquals("New Events", text(events, R.id.hometext3));
        assertEquals(asList("Footwear Fair Delhi", "Leather Fair Milan"), texts(newEvents, R.id.name));
        assertEquals(asList("New: Footwear Fair Delhi", "New: Leather Fair Milan"), texts(newEvents, R.id.newtext));

        whatsNew.findViewById(R.id.button2).performClick();
        Activity alerts = follow(whatsNew);
        assertEquals("New Alerts", text(alerts, R.id.hometext3));
        // Each new alert row shows its whatsnew text, not its message.
        assertEquals(asList("Fees revised", "Port strike next week"), texts(alerts.findViewById(R.id.my_recycler_view), R.id.newtext));

        whatsNew.findViewById(R.id.button3).performClick();
        Activity notifications = follow(whatsNew);
        assertEquals("New Notifications", text(notifications, R.id.hometext3));
        assertEquals(asList("New export circular"), texts(notifications.findViewById(R.id.my_recycler_view), R.id.newtext));

        // The first sub-screen's rows are read again after the other two have opened, this time
        // checking the last-date column.
        assertEquals("last dates to apply", asList("02/03/2027", "12/04/2027"), texts(newEvents, R.id.last));
    }

    @Test
    public void alertsListsTheShownAlertsNewestFirst() throws Exception {
        // Here an alert needs showstatus yes and no delete mark, and newstatus no does not hide
        // it, so Port strike stays while Hidden alert and Withdrawn alert drop.
        alert("Port strike at Chennai", "2027-01-31", "", "no", "yes", "notdelete");
        alert("Hidden alert", "2027-02-01", "", "yes", "no", "notdelete");
        alert("Withdrawn alert", "2027-02-02", "", "yes", "yes", "delete");
        alert("Fee revision", "2027-03-05", "", "no", "yes", "notdelete");
        Activity screen = open(AlertActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        assertEquals(asList("Fee revision", "Port strike at Chennai"), texts(list, R.id.editdat1));
        assertEquals(asList("05/03/2027", "31/01/2027"), texts(list, R.id.editname1));
        assertEquals(asList("1.", "2."), texts(list, R.id.textView1));
        // The about menu item opens AboutActivity from this screen.
        assertEquals(AboutActivity.class.getName(), pickMenu(screen, R.id.aboutmenu));
    }

    @Test
    public void otherEventsSpinnerFiltersAndARowOpensItsWebAddress() throws Exception {
        // deletestatus 1 keeps a row and 0 hides it, so Cancelled Show never appears in the
        // spinner or the list.
        otherEvent("Leather Week Chennai", "2027-02-10", "2027-02-12", "https://www.lw.example/2027", "1");
        otherEvent("Tannery Expo", "2027-06-01", "2027-06-03", "www.tannery.example", "1");
        otherEvent("Cancelled Show", "2027-07-01", "2027-07-02", "http://cancelled.example", "0");
        Activity screen = open(UticListActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.listView);
        Spinner spinner = screen.findViewById(R.id.spinner);
        waitUntil(() -> list.getAdapter() != null);
        waitForLoad();
        List<String> all = asList("Tannery Expo", "Leather Week Chennai");
        assertEquals(asList("Select Event", "Tannery Expo", "Leather Week Chennai"), entries(spinner));
        assertEquals(all, texts(list, R.id.evename));

        // Picking an event narrows the list to it, and picking the placeholder again brings both
        // rows back.
        reloads(list, () -> select(spinner, "Tannery Expo"));
        assertEquals(asList("Tannery Expo"), texts(list, R.id.evename));
        assertEquals("http://www.tannery.example", tap(screen, list, 0));
        reloads(list, () -> select(spinner, "Select Event"));
        assertEquals(all, texts(list, R.id.evename));
        assertEquals("https://www.lw.example/2027", tap(screen, list, 1));

        View row = row(list, 0);
        // Row dates show as dd/MM/yyyy although the columns hold timestamps.
        assertEquals(asList("1.", "01/06/2027", "03/06/2027"),
                asList(text(row, R.id.textsno), text(row, R.id.textsdate), text(row, R.id.textedate)));
    }

    @Test
    public void policyListsTheActiveGovernmentCircularsAndARowOpensThePortal() throws Exception {
        // Only Active circulars of type Goverment Policy Circular with deletestatus 1 are listed,
        // so Inactive circular, CLE bye-law and Removed circular drop out.
        policy("Foreign Trade Policy 2027", "Export incentives", "Goverment Policy Circular", "Active", "1");
        policy("Inactive circular", "Old rates", "Goverment Policy Circular", "Inactive", "1");
        policy("CLE bye-law", "Membership", "CLE Policy", "Active", "1");
        policy("Removed circular", "Withdrawn", "Goverment Policy Circular", "Active", "0");
        policy("Duty Drawback", "Drawback rates", "Goverment Policy Circular", "Active", "1");
        Activity policies = open(PolicyActivity.class, new Intent());
        policies.findViewById(R.id.button1).performClick();
        Activity screen = follow(policies);
        ListView list = screen.findViewById(R.id.listView);
        assertEquals(asList("Duty Drawback", "Foreign Trade Policy 2027"), texts(list, R.id.policyname));
        assertEquals(asList("Drawback rates", "Export incentives"), texts(list, R.id.textsubject));
        assertEquals(asList("1.", "2."), texts(list, R.id.textsno));
        // The tapped row opens a fixed portal page, not any value stored with the row.
        assertEquals("http://policy-portal.example/policy-circulars/", tap(screen, list, 1));
    }

    @Test
    public void offlineEveryScreenShowsTheConnectionAlertAndReadsNothing() throws Exception {
        event("MAI", "Leather Fair Milan", "Italy", "Footwear", "2027-05-12", "2027-05-15", "yes");
        event("MDA", "Footwear Fair Delhi", "India", "Footwear", "2027-04-01", "2027-04-03", "yes");
        alert("Port strike", "2027-01-31", "Port strike next week", "yes", "yes", "notdelete");
        notification("Circular 12", "New export circular", "yes", "notdelete");
        otherEvent("Tannery Expo", "2027-06-01", "2027-06-03", "www.tannery.example", "1");
        policy("Duty Drawback", "Drawback rates", "Goverment Policy Circular", "Active", "1");
        // Data is seeded for every screen first, so an empty list can only mean nothing was read.
        offline();
        // Each entry pairs a screen with the value for the evenName extra; only the two details
        // screens get a name.
        Object[][] screens = {{MaiAllEventwise.class, null}, {MaiCountryWise.class, null}, {MaiDatewise.class, null},
                {MaiProductsWise.class, null}, {ViewMaiActivity.class, "Leather Fair Milan"},
                {MdaAllEvent_wise.class, null}, {MdaCountryWise.class, null}, {MdaDatewise.class, null},
                {MdaProductsWise.class, null}, {ViewMdaActivity.class, "Footwear Fair Delhi"},
                {EventViewFragment.class, null}, {AlertViewFragment.class, null}, {NotiViewFragment.class, null},
                {AlertActivity.class, null}, {UticListActivity.class, null}, {PolicyTabone.class, null}};
        for (Object[] screen : screens) {
            String name = ((Class<?>) screen[0]).getSimpleName();
            @SuppressWarnings("unchecked")
            Activity activity = open((Class<? extends Activity>) screen[0], new Intent().putExtra("evenName", (String) screen[1]));
            assertEquals(name, OFFLINE, dialogMessage());
            // A screen may lack any of these views, and a missing one counts as zero rows.
            for (int id : new int[] {R.id.listView, R.id.my_recycler_view, R.id.spinner}) {
                View list = activity.findViewById(id);
                assertEquals(name + " shows no rows", 0, list == null ? 0 : rows(list));
            }
            if (screen[1] != null) {
                // The details screens must not fill in the event's name while offline.
                assertNotEquals(name + " shows no event", screen[1], text(activity, R.id.textView2));
            }
            // The dialog is dismissed before the next screen opens.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void withNoRowsEveryListSaysNoRecordFoundAndClosesItsConnection() throws Exception {
        String none = "No Record Found";
        // Sessions are counted before any screen opens, as the baseline that the final wait
        // returns to.
        int sessions = sessions();
        // The third value says whether tapping OK finishes the screen: the eight event lists stay
        // open and the rest close. MaiAllEventwise alone says No Events Found.
        Object[][] screens = {{MaiAllEventwise.class, "No Events Found", false}, {MaiCountryWise.class, none, false},
                {MaiDatewise.class, none, false}, {MaiProductsWise.class, none, false},
                {MdaAllEvent_wise.class, none, false}, {MdaCountryWise.class, none, false},
                {MdaDatewise.class, none, false}, {MdaProductsWise.class, none, false},
                {EventViewFragment.class, none, true}, {AlertViewFragment.class, none, true},
                {NotiViewFragment.class, none, true}, {AlertActivity.class, none, true}, {PolicyTabone.class, none, true}};
        for (Object[] screen : screens) {
            String name = ((Class<?>) screen[0]).getSimpleName();
            @SuppressWarnings("unchecked")
            Activity activity = open((Class<? extends Activity>) screen[0], new Intent());
            // The empty-result dialog appears only after the load, so the test waits for it.
            waitUntil(() -> dialogMessage() != null);
            // trim lets the message carry surrounding whitespace.
            assertEquals(name, screen[1], dialogMessage().trim());
            // A screen uses either a ListView or a RecyclerView, so the list is looked up by
            // whichever id exists.
            View list = activity.findViewById(activity.findViewById(R.id.listView) != null ? R.id.listView : R.id.my_recycler_view);
            assertEquals(name + " shows no rows", 0, rows(list));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper lets the OK click's work run before isFinishing is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(name + ": whether OK leaves the screen", screen[2], activity.isFinishing());
        }

        // Other events handle an empty table differently: no dialog, the nodata panel shown and
        // the list hidden.
        Activity other = open(UticListActivity.class, new Intent());
        assertNull("other events show their empty panel, no dialog", dialogMessage());
        assertEquals(asList(View.VISIBLE, View.INVISIBLE),
                asList(other.findViewById(R.id.nodata).getVisibility(), other.findViewById(R.id.listView).getVisibility()));
        // Every screen must have closed the connection it opened, so the count of other sessions
        // falls back to the baseline.
        waitUntil(() -> sessions() <= sessions);
    }

    /** How many other sessions the database has open. */
    private static int sessions() {
        try {
            // pg_stat_activity lists every PostgreSQL session; keeping this database and excluding
            // pg_backend_pid leaves out the querying connection itself.
            return Integer.parseInt(queryOne("select count(*) from pg_stat_activity where datname = current_database()"
                    + " and pid <> pg_backend_pid()"));
        } catch (Exception e) {
            // Wrapping the failure keeps sessions free of checked exceptions, so it can be called
            // inside the waitUntil lambda.
            throw new AssertionError(e);
        }
    }

    /** Taps a list row; returns the web address it opens. */
    private static String tap(Activity screen, ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
        Intent browser = shadowOf(screen).getNextStartedActivity();
        // A row link must be a plain view intent, and its data string is the address the browser
        // receives.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        return browser.getDataString();
    }

    private static void alert(String message, String expiry, String whatsNew, String newStatus, String showStatus,
                              String deleteDate) throws Exception {
        // expiry is cast with ::date, so it must be passed as a yyyy-MM-dd string.
        sql("insert into alert (alertmessage, dateofexpriy, whatsnew, newstatus, showstatus, deletedate)"
                + " values (?, ?::date, ?, ?, ?, ?)", message, expiry, whatsNew, newStatus, showStatus, deleteDate);
    }

    private static void notification(String name, String whatsNew, String newStatus, String deleteStatus) throws Exception {
        // Every notification gets the same fixed expiry; only its name, text and two statuses
        // vary.
        sql("insert into notification (notificationname, whatsnew, dateofexpriry, newstatus, deletestatus)"
                + " values (?, ?, date '2027-02-01', ?, ?)", name, whatsNew, newStatus, deleteStatus);
    }

    private static void otherEvent(String name, String start, String end, String url, String deleteStatus) throws Exception {
        // Start and end are cast to timestamps, so they are seeded as yyyy-MM-dd strings.
        sql("insert into otherevents (nameoftheevent, sdate, edate, eventurl, deletestatus)"
                + " values (?, ?::timestamp, ?::timestamp, ?, ?)", name, start, end, url, deleteStatus);
    }

    private static void policy(String name, String subject, String type, String active, String deleteStatus) throws Exception {
        // Each policy row gets the same upload file name.
        sql("insert into policy (policyname, subject, upload, typeofpolicy, active, deletestatus)"
                + " values (?, ?, 'circular.pdf', ?, ?, ?)", name, subject, type, active, deleteStatus);
    }
}
