/*
 * Drives the notification list, the screen-on notice, the membership hub and the MAI/MDA downloads
 * under Robolectric, with rows inserted through SQL helpers. Downloads are checked by waiting for
 * the viewer intent and comparing the saved copy under CLE_Forms byte for byte with the served
 * stub. httpOnUiThread wraps a tap to show that no HTTP request runs on the UI thread. The static
 * LeatherActivity.start flag and the CLE_Forms folder are reset before each test, and start is
 * reset again after it, so earlier tests leave nothing behind.
 */
package com.cyvara.leatherindia;

import static com.cyvara.leatherindia.AppTestSupport.dialogMessage;
import static com.cyvara.leatherindia.AppTestSupport.event;
import static com.cyvara.leatherindia.AppTestSupport.follow;
import static com.cyvara.leatherindia.AppTestSupport.sql;
import static com.cyvara.leatherindia.AppTestSupport.text;
import static com.cyvara.leatherindia.AppTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cyvara.leatherindia.home.HomeLeatherActivity;
import com.cyvara.leatherindia.maievent.ViewMaiActivity;
import com.cyvara.leatherindia.mdaevent.ViewMdaActivity;
import com.cyvara.leatherindia.member.BenifitActivity;
import com.cyvara.leatherindia.member.MemberActivity;
import com.cyvara.leatherindia.member.MemfeeActivity;
import com.cyvara.leatherindia.member.MemstreanthActivity;
import com.cyvara.leatherindia.member.ProcedureActivity;
import com.cyvara.leatherindia.notification.NotificationActivity;
import com.fenneren.leather.india.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** Notifications (list, attachment, screen-on notice), the membership hub, and the event screens' downloads. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsDownloadsTest {
    /**
     * Both storage permissions, in the order ViewMaiActivity requests them: the permission test
     * compares this array with the request element by element, and the grants reuse it.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.clearTables();
        // start is static, so it survives between tests; the screen-broadcast test shows it
        // turning false once a notice is posted, and that would stop later tests from posting.
        LeatherActivity.start = true;
        // listFiles returns null when CLE_Forms does not exist yet, which the ternary turns into
        // an empty loop. Clearing old files means each download check sees a fresh copy, and the
        // folder test can create its blocking directory.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "CLE_Forms").listFiles();
        for (File old : saved == null ? new File[0] : saved) {
            assertTrue(old.delete());
        }
    }

    @After
    public void tearDown() {
        LeatherActivity.start = true;
    }

    /**
     * Builds whatsnew and description from the name, so rows show "About <name>". The ?::date cast
     * lets callers pass ISO dates such as "2027-03-31". newstatus ("yes"/"no") and deletestatus
     * ("delete"/"notdelete") decide which rows are listed and which are posted.
     */
    private static void notification(String name, String expiry, String newstatus, String deletestatus,
                                     String attachment) throws Exception {
        sql("insert into notification (notificationname, whatsnew, dateofexpriry, newstatus, deletestatus, description,"
                + " attachment) values (?, ?, ?::date, ?, ?, ?, ?)", name, "New: " + name, expiry, newstatus,
                deletestatus, "About " + name, attachment);
    }

    private static void assertDownloaded(Activity from, String file) throws Exception {
        assertDownloaded(from, file, "application/pdf");
    }

    /** Waits for the viewer the download opens and checks the file saved under CLE_Forms against the served one. */
    private static void assertDownloaded(Activity from, String file, String type) throws Exception {
        // A one-slot array lets the lambda store the intent it finds.
        Intent[] viewer = new Intent[1];
        // The download runs in the background, so this polls until that work starts the viewer.
        waitUntil(() -> (viewer[0] = shadowOf(from).getNextStartedActivity()) != null);
        File saved = new File(Environment.getExternalStorageDirectory(), "CLE_Forms/" + file);
        assertEquals(Intent.ACTION_VIEW, viewer[0].getAction());
        assertEquals(type, viewer[0].getType());
        // The viewer must point at the saved copy, not at the server file.
        assertEquals(saved.getAbsolutePath(), viewer[0].getData().getPath());
        // The expected bytes are the stub the local server hands out from stubs/downloads/Events.
        assertArrayEquals(Files.readAllBytes(new File("stubs/downloads/Events", file).toPath()),
                Files.readAllBytes(saved.toPath()));
    }

    /**
     * A RecyclerView creates no row views until it is measured and laid out. A fixed exact
     * 1000×2000 size makes getChildAt return the visible rows.
     */
    private static RecyclerView laidOut(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** Runs the tap and tells whether it made an HTTP request on the UI thread (the one the tap runs on). */
    private static boolean httpOnUiThread(Runnable tap) {
        // Swaps in a ProxySelector wrapper because java.net's URL connections ask the default
        // selector for every http/https URI they open. The wrapper flags a request only when it
        // comes from the thread that ran the tap.
        ProxySelector system = ProxySelector.getDefault();
        Thread ui = Thread.currentThread();
        boolean[] seen = {false};
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // startsWith("http") matches both "http" and "https".
                seen[0] |= Thread.currentThread() == ui && uri.getScheme().startsWith("http");
                return system.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                system.connectFailed(uri, address, e);
            }
        });
        try {
            tap.run();
        } finally {
            // Restores the system selector even if the tap throws, so later code does not run
            // through the wrapper.
            ProxySelector.setDefault(system);
        }
        return seen[0];
    }

    /**
     * Unlike Consumer, this lets lambdas call assertDownloaded, which throws checked exceptions.
     */
    private interface Check {
        void on(Activity screen) throws Exception;
    }

    /** Taps the file as a notice's attachment and as the MAI and MDA circular; checks each screen after its task. */
    private void tapAttachmentOnEachScreen(String file, Check check) throws Exception {
        // Granting first skips the permission prompt, so each tap goes straight to the download.
        shadowOf(app).grantPermissions(STORAGE);
        notification("Export Award Nominations", "2027-03-31", "yes", "notdelete", file);
        event("MAI", "India Leather Fair", "India", "Footwear", "2027-05-12", "2027-05-15", "yes");
        event("MDA", "Shoe Fair Milan", "Italy", "Footwear", "2027-06-01", "2027-06-04", "yes");
        // No where clause, so both events' circular points at the same file as the notice's
        // attachment.
        sql("update events set circularattachment = ?", file);
        Activity[] screens = {AppTestSupport.open(NotificationActivity.class, new Intent()),
                AppTestSupport.openEvent(ViewMaiActivity.class, "India Leather Fair"),
                AppTestSupport.openEvent(ViewMdaActivity.class, "Shoe Fair Milan")};
        // Link per screen: the first notice row's attachment text on the list, and the circular
        // link file2 on each event screen.
        View[] links = {laidOut(screens[0]).getChildAt(0).findViewById(R.id.textView4),
                screens[1].findViewById(R.id.file2), screens[2].findViewById(R.id.file2)};
        for (int i = 0; i < screens.length; i++) {
            links[i].performClick();
            // Lets the background download end before the check looks for a dialog or a started
            // viewer.
            AppTestSupport.finishTasks();
            check.on(screens[i]);
        }
    }

    private void screenBroadcast(String action) throws InterruptedException {
        app.sendBroadcast(new Intent(action));
        // Runs the receiver's background work before the caller reads the notification manager or
        // the start flag.
        AppTestSupport.finishTasks();
    }

    @Test
    public void notificationListShowsLiveRowsAndAnAttachmentTapSavesAndOpensThePdf() throws Exception {
        // Three notices, two listed: the "delete" row is hidden, while newstatus "no" still shows.
        // The rows are listed by later expiry first, so 2027-05-12 comes before 2027-03-31, and
        // dates are shown as dd/MM/yyyy.
        notification("Export Award Nominations", "2027-03-31", "yes", "notdelete", "Notification Circular.pdf");
        notification("Withdrawn notice", "2027-04-30", "yes", "delete", "Circular 2027.pdf");
        notification("Fair Subsidy Scheme", "2027-05-12", "no", "notdelete", "Circular 2027.pdf");
        HomeLeatherActivity home = Robolectric.buildActivity(HomeLeatherActivity.class).setup().get();
        home.findViewById(R.id.notifi).performClick();
        Activity screen = follow(home);

        RecyclerView list = laidOut(screen);
        assertEquals(2, list.getChildCount());
        String[][] rows = {{"1.", "Fair Subsidy Scheme", "12/05/2027", "About Fair Subsidy Scheme", "Circular 2027.pdf"},
                {"2.", "Export Award Nominations", "31/03/2027", "About Export Award Nominations", "Notification Circular.pdf"}};
        int[] ids = {R.id.textView1, R.id.editname1, R.id.editdat1, R.id.textView2, R.id.textView4};
        for (int r = 0; r < rows.length; r++) {
            for (int i = 0; i < ids.length; i++) {
                assertEquals(rows[r][i], text(list.getChildAt(r), ids[i]));
            }
        }
        // Row index 1 is Export Award Nominations, whose attachment is "Notification
        // Circular.pdf".
        list.getChildAt(1).findViewById(R.id.textView4).performClick();
        assertDownloaded(screen, "Notification Circular.pdf");
    }

    @Test
    public void notificationListWithoutLiveRowsSaysNoRecordFound() throws Exception {
        notification("Withdrawn notice", "2027-04-30", "yes", "delete", "Circular 2027.pdf");
        AppTestSupport.open(NotificationActivity.class, new Intent());
        // trim() allows for whitespace around the dialog text.
        assertEquals("No Record Found", dialogMessage().trim());
    }

    @Test
    public void missingFilesShowNoDownloadsFoundAndOpenNothing() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        notification("Export Award Nominations", "2027-03-31", "yes", "notdelete", "Missing Notice.pdf");
        Activity notices = AppTestSupport.open(NotificationActivity.class, new Intent());
        // false means the tap made no HTTP request on the UI thread; finishTasks then runs the
        // background attempt that finds the file missing.
        assertFalse(httpOnUiThread(() -> laidOut(notices).getChildAt(0).findViewById(R.id.textView4).performClick()));
        AppTestSupport.finishTasks();
        assertEquals("No Downloads Found", dialogMessage());
        assertNull(shadowOf(notices).getNextStartedActivity());

        event("MAI", "India Leather Fair", "India", "Footwear", "2027-05-12", "2027-05-15", "yes");
        event("MDA", "Shoe Fair Milan", "Italy", "Footwear", "2027-06-01", "2027-06-04", "yes");
        // Both the circular and the guideline name files the server does not have.
        sql("update events set circularattachment = 'Missing Circular.pdf', guideline = 'Missing Guide.pdf'");
        Activity mai = AppTestSupport.openEvent(ViewMaiActivity.class, "India Leather Fair");
        assertFalse(httpOnUiThread(() -> mai.findViewById(R.id.file2).performClick()));
        AppTestSupport.finishTasks();
        assertEquals("No Downloads Found", dialogMessage());
        Activity mda = AppTestSupport.openEvent(ViewMdaActivity.class, "Shoe Fair Milan");
        // On the MDA screen, picking guide from the file control is the guideline download (see
        // the MDA download test).
        assertFalse(httpOnUiThread(() -> AppTestSupport.pick(mda, R.id.file, R.id.guide)));
        AppTestSupport.finishTasks();
        assertEquals("No Downloads Found", dialogMessage());
        assertNull(shadowOf(mai).getNextStartedActivity());
        assertNull(shadowOf(mda).getNextStartedActivity());
    }

    @Test
    public void aDownloadThatCannotBeSavedSaysNoDownloadsFoundAndOpensNothing() throws Exception {
        // a folder where the file is to be saved makes the download fail
        assertTrue(new File(Environment.getExternalStorageDirectory(), "CLE_Forms/Circular 2027.pdf").mkdirs());
        tapAttachmentOnEachScreen("Circular 2027.pdf", screen -> {
            assertEquals("No Downloads Found", dialogMessage());
            assertNull(shadowOf(screen).getNextStartedActivity());
        });
    }

    @Test
    public void imageAttachmentsOpenAsImages() throws Exception {
        tapAttachmentOnEachScreen("Hall Plan.jpg", screen -> assertDownloaded(screen, "Hall Plan.jpg", "image/*"));
    }

    @Test
    public void eventScreensWithoutTheEventsRowSayNoRecordFound() {
        // clearTables left the events table empty, so neither screen finds a row for "Withdrawn
        // Fair".
        for (Class<? extends Activity> screen : Arrays.asList(ViewMaiActivity.class, ViewMdaActivity.class)) {
            AppTestSupport.open(screen, new Intent(app, screen).putExtra("evenName", "Withdrawn Fair"));
            assertEquals("No Record Found", dialogMessage());
        }
    }

    @Test
    public void screenOnPostsTheLatestExpiringNewNotificationWhichOpensTheList() throws Exception {
        // Only Export (2027-03-31) and Fair Subsidy (2027-06-30) are new and not deleted. The
        // later-expiring one, Fair Subsidy, is posted, even though the excluded rows expire later
        // still.
        notification("Export Award Nominations", "2027-03-31", "yes", "notdelete", "");
        notification("Fair Subsidy Scheme", "2027-06-30", "yes", "notdelete", "");
        notification("Old circular", "2027-12-31", "no", "notdelete", "");
        notification("Withdrawn notice", "2028-01-31", "yes", "delete", "");
        Robolectric.buildActivity(HomeLeatherActivity.class).setup();
        screenBroadcast(Intent.ACTION_SCREEN_ON);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Exactly one notification is posted, not one per qualifying row.
        assertEquals(1, shadowOf(manager).size());
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("CLE Notification!", String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Fair Subsidy Scheme", String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // Tapping the notice must start NotificationActivity directly as an activity intent.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertTrue(shadowOf(posted.contentIntent).isActivityIntent());
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void screenBroadcastPostsNothingWithoutNewRowsAndOnlyOnceAfterwards() throws Exception {
        notification("Old circular", "2027-12-31", "no", "notdelete", "");
        Robolectric.buildActivity(HomeLeatherActivity.class).setup();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Screen-off also triggers the check. With no new rows nothing is posted and start stays
        // true.
        screenBroadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals(0, shadowOf(manager).size());
        assertTrue(LeatherActivity.start);

        notification("Fair Subsidy Scheme", "2027-06-30", "yes", "notdelete", "");
        // Once a new row exists, a broadcast posts the notice and clears start.
        screenBroadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals(1, shadowOf(manager).size());
        assertFalse(LeatherActivity.start);
        manager.cancelAll();
        // With start false, a later broadcast posts nothing, even after cancelAll has emptied the
        // manager.
        screenBroadcast(Intent.ACTION_SCREEN_ON);
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void membershipHubOpensItsFourScreensAndTheFeeAndStrengthImagesZoom() throws Exception {
        HomeLeatherActivity home = Robolectric.buildActivity(HomeLeatherActivity.class).setup().get();
        home.findViewById(R.id.member).performClick();
        Activity hub = follow(home);
        // Tiles and expected screens are paired by index, so opened keeps them in the same order.
        int[] tiles = {R.id.benifit, R.id.memfee, R.id.memstreanth, R.id.procedure};
        Class<?>[] screens = {BenifitActivity.class, MemfeeActivity.class, MemstreanthActivity.class,
                ProcedureActivity.class};
        Activity[] opened = new Activity[tiles.length];
        for (int i = 0; i < tiles.length; i++) {
            hub.findViewById(tiles[i]).performClick();
            opened[i] = follow(hub);
            assertEquals(screens[i], opened[i].getClass());
        }

        // Each entry is {tapped view, zoom view, expected drawable}. fee1 and fee2 on the fee
        // screen (opened[1]) share one zoom view with different images. strn uses the strength
        // screen (opened[2]).
        int[][] zooms = {{R.id.fee1, R.id.zoom, R.drawable.fees}, {R.id.fee2, R.id.zoom, R.drawable.feess},
                {R.id.strn, R.id.zoomstrn, R.drawable.strnth}};
        for (int[] z : zooms) {
            Activity screen = z[0] == R.id.strn ? opened[2] : opened[1];
            ImageView zoom = screen.findViewById(z[1]);
            assertEquals(View.GONE, zoom.getVisibility());
            screen.findViewById(z[0]).performClick();
            assertEquals(View.VISIBLE, zoom.getVisibility());
            assertEquals(z[2], shadowOf(zoom.getDrawable()).getCreatedFromResId());
            // Tapping the zoomed image hides it again.
            zoom.performClick();
            assertEquals(View.GONE, zoom.getVisibility());
        }
    }

    @Test
    public void viewMaiAsksForStorageThenDownloadsItsCircularAndForm() throws Exception {
        event("MAI", "India Leather Fair", "India", "Footwear", "2027-05-12", "2027-05-15", "yes");
        ViewMaiActivity mai = AppTestSupport.openEvent(ViewMaiActivity.class, "India Leather Fair");
        // Without a grant, the tap requests both storage permissions. Robolectric records the
        // request and starts the permission activity, and nothing else is started, so no download
        // has begun.
        mai.findViewById(R.id.file2).performClick();
        PermissionsRequest request = shadowOf(mai).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(mai).getNextStartedActivity().getAction());
        assertNull(shadowOf(mai).getNextStartedActivity());

        shadowOf(app).grantPermissions(STORAGE);
        // Calling the result callback directly stands in for the user accepting. The screen then
        // downloads the event's circular, saved as "Circular 2027.pdf".
        mai.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertDownloaded(mai, "Circular 2027.pdf");
        mai.findViewById(R.id.file3).performClick();
        assertDownloaded(mai, "MAI Application Form.pdf");
    }

    @Test
    public void viewMdaDownloadsItsApplicationGuidelineCircularAndForm() throws Exception {
        // Four downloads from one screen: pick file→mdaapp gives "Event Details.pdf", pick
        // file→guide gives "MDA_Guidelines.pdf", file2 gives circularattachment and file3 gives
        // mdaatachment.
        shadowOf(app).grantPermissions(STORAGE);
        event("MDA", "Shoe Fair Milan", "Italy", "Footwear", "2027-06-01", "2027-06-04", "yes");
        sql("update events set circularattachment = ?, mdaatachment = ?", "Circular Italy 2026.pdf",
                "MDA_Application_Form.pdf");
        ViewMdaActivity mda = AppTestSupport.openEvent(ViewMdaActivity.class, "Shoe Fair Milan");
        AppTestSupport.pick(mda, R.id.file, R.id.mdaapp);
        assertDownloaded(mda, "Event Details.pdf");
        AppTestSupport.pick(mda, R.id.file, R.id.guide);
        assertDownloaded(mda, "MDA_Guidelines.pdf");
        mda.findViewById(R.id.file2).performClick();
        assertDownloaded(mda, "Circular Italy 2026.pdf");
        mda.findViewById(R.id.file3).performClick();
        assertDownloaded(mda, "MDA_Application_Form.pdf");
    }
}
