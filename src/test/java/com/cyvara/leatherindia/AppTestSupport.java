package com.cyvara.leatherindia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvara.leatherindia.persistence.ServerConnection;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared steps of the screen tests: the database's rows, waiting for loads, menus and dialogs. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Empties every table of the schema. */
    public static void clearTables() throws Exception {
        try (Connection c = new ServerConnection().getConnection(); Statement s = c.createStatement()) {
            s.execute("truncate events, otherevents, alert, notification, policy, memberregistration, enquiry restart identity");
        }
    }

    /** Runs one parameterised statement. */
    public static void sql(String statement, Object... values) throws Exception {
        try (Connection c = new ServerConnection().getConnection();
             PreparedStatement s = c.prepareStatement(statement)) {
            for (int i = 0; i < values.length; i++) {
                s.setObject(i + 1, values[i]);
            }
            s.execute();
        }
    }

    /** Returns the first column of the first row of a query, or null. */
    public static String queryOne(String query, Object... values) throws Exception {
        try (Connection c = new ServerConnection().getConnection();
             PreparedStatement s = c.prepareStatement(query)) {
            for (int i = 0; i < values.length; i++) {
                s.setObject(i + 1, values[i]);
            }
            try (ResultSet r = s.executeQuery()) {
                return r.next() ? r.getString(1) : null;
            }
        }
    }

    /** An event row; dates are yyyy-MM-dd. */
    public static void event(String type, String name, String country, String product, String start,
                             String end, String newstatus) throws Exception {
        sql("insert into events (eventtype, nameoftheevent, countryname, displayproduct, sdate, edate,"
                        + " lastdatetoapply, original, circularattachment, mdaatachment, eventdetails, guideline,"
                        + " chargeoftheevent, delegateamount, organisername, organisermail, whatsnew, newstatus)"
                        + " values (?, ?, ?, ?, ?::timestamp, ?::timestamp, ?::timestamp - interval '30 days', 'Yes',"
                        + " 'Circular 2027.pdf', 'MAI Application Form.pdf', 'Event Details.pdf', 'MDA_Guidelines.pdf',"
                        + " '25000', '0', 'Ravi Kumar', 'organiser@cle.example', ?, ?)",
                type, name, country, product, start, end, start, "New: " + name, newstatus);
    }

    /** Idles the main looper until the condition holds, while background loads run. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the screen's load to finish: its progress dialog shown and gone. */
    public static void waitForLoad() {
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d == null || !(d instanceof android.app.ProgressDialog) || !d.isShowing();
        });
    }

    /** The message of the latest dialog still on screen, or null. */
    public static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing() || !(d instanceof AlertDialog)) {
            return null;
        }
        return String.valueOf(shadowOf((AlertDialog) d).getMessage());
    }

    /** Starts the screen as the app does, and waits for its load. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitForLoad();
        return activity;
    }

    /** Opens ViewMaiActivity or ViewMdaActivity for a stored event with the extras its list's row tap sends. */
    public static <T extends Activity> T openEvent(Class<T> screen, String name) throws Exception {
        String[] row = queryOne("select concat_ws('|', eventtype, to_char(sdate, 'DD/MM/YYYY'), to_char(edate,"
                + " 'DD/MM/YYYY'), displayproduct) from events where nameoftheevent = ? and eventtype = ? order by id desc", name,
                screen.getSimpleName().startsWith("ViewMda") ? "MDA" : "MAI").split("\\|");
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("evenName", name)
                .putExtra("evenType", row[0]).putExtra("start", row[1]).putExtra("end", row[2]).putExtra("pro", row[3]));
    }

    /** Lets every AsyncTask started so far finish, its onPostExecute included (they run one after another). */
    public static void finishTasks() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.execute(done::countDown);
        if (!done.await(20, TimeUnit.SECONDS)) {
            fail("background tasks still running");
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen that this activity started last, with the intent it started it with. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            fail("no screen was started");
        }
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return open(screen, next);
    }

    /** Taps the header's menu and picks the item; returns the class name it started. */
    public static String pickMenu(Activity activity, int itemId) {
        pick(activity, com.fenneren.leather.india.R.id.menu, itemId);
        return startedClass(activity);
    }

    /** Taps the view that opens a popup menu and picks the item. */
    public static void pick(Activity activity, int anchor, int itemId) {
        activity.findViewById(anchor).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    /** The class of the screen this activity started last, or null. */
    public static String startedClass(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** The text of a TextView. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of a TextView of a screen. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Takes the device off the network. */
    public static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** How many rows a ListView, RecyclerView or Spinner holds (0 without an adapter). */
    public static int rows(View list) {
        if (list instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }
        Adapter adapter = ((AdapterView<?>) list).getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /** The view the list's own adapter makes for a row (ListView or RecyclerView). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View row(View list, int position) {
        if (list instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) list).getAdapter();
            RecyclerView.ViewHolder holder = adapter.createViewHolder((RecyclerView) list,
                    adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            return holder.itemView;
        }
        return ((ListView) list).getAdapter().getView(position, null, (ListView) list);
    }

    /** The text of one TextView of every row of a list, in order. */
    public static List<String> texts(View list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    /** The entries of a spinner. */
    public static List<String> entries(Spinner spinner) {
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < rows(spinner); i++) {
            entries.add(String.valueOf(spinner.getItemAtPosition(i)));
        }
        return entries;
    }

    /**
     * Picks the spinner entry with this text; the spinner tells its listener once, on its next layout.
     * (Robolectric's setSelection(int) also calls the listener at once, which would start two loads.)
     */
    public static void select(Spinner spinner, String entry) {
        spinner.setSelection(entries(spinner).indexOf(entry), false);
    }

    /** Taps a date field and sets this date (month 1-12) in the picker it opens. */
    public static void pickDate(Activity activity, int field, int year, int month, int day) {
        activity.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Runs the action and waits until the list has been given a new adapter and the load is over. */
    public static void reloads(ListView list, Runnable action) {
        Adapter before = list.getAdapter();
        action.run();
        waitUntil(() -> list.getAdapter() != before);
        waitForLoad();
    }
}
