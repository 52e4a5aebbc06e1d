/*
 * Runs the registration and enquiry forms under Robolectric with a GreenMail SMTP server that each
 * test starts only when it wants mail to succeed. Fields are filled in the id order of REGISTER or
 * ENQUIRY and submitted. The tests then check the stored row through SQL, the received mails keyed
 * by their To header, and the error marks set on invalid fields. The refusal test submits before
 * any server is up, then again with no active network, to show that a failed send leaves no row.
 */
package com.cyvara.leatherindia;

import static com.cyvara.leatherindia.AppTestSupport.dialogMessage;
import static com.cyvara.leatherindia.AppTestSupport.event;
import static com.cyvara.leatherindia.AppTestSupport.follow;
import static com.cyvara.leatherindia.AppTestSupport.queryOne;
import static com.cyvara.leatherindia.AppTestSupport.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.cyvara.leatherindia.home.HomeLeatherActivity;
import com.cyvara.leatherindia.maievent.ViewMaiActivity;
import com.cyvara.leatherindia.mdaevent.ViewMdaActivity;
import com.cyvara.leatherindia.register.EnquiryActivity;
import com.cyvara.leatherindia.register.RegisterActivity;
import com.fenneren.leather.india.R;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/** Registration (RegisterActivity) and enquiry (EnquiryActivity): form checks, mails, stored rows. */
@RunWith(RobolectricTestRunner.class)
public class RegisterEnquiryTest {
    /**
     * The dialog text shown when sending fails or there is no network.
     */
    private static final String ALERT = "Not able to connect please check your network connection and try again.";
    /**
     * The order must match fill's values: company, name, email, phone, contact person, city,
     * landline. editText2 holds the company name, and editText8 the landline.
     */
    private static final int[] REGISTER = {R.id.editText2, R.id.editText3, R.id.editText4, R.id.editText5,
            R.id.editText6, R.id.editText7, R.id.editText8};
    /**
     * The order is type, event name, company, name, email, phone, enquiry. The date field
     * editText6 is set through its picker, not here.
     */
    private static final int[] ENQUIRY = {R.id.evetype, R.id.textView9, R.id.editText2, R.id.editText3,
            R.id.editText4, R.id.editText5, R.id.editText7};
    /**
     * The organiser mail goes to three addresses. InternetAddress.toString joins them with ", ",
     * so the organiser's address plus this suffix is the map key.
     */
    private static final String OFFICES = ", office@events.example, officer@events.example";

    /**
     * Stays null in tests that never start the server, which is why tearDown checks it.
     */
    private GreenMail smtp;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.clearTables();
    }

    @After
    public void tearDown() {
        if (smtp != null) {
            smtp.stop();
        }
    }

    private void startSmtp() {
        // ServerSetupTest.SMTP is GreenMail's test SMTP setup. Disabled authentication means the
        // app's login needs no user set up on the server.
        smtp = new GreenMail(ServerSetupTest.SMTP)
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        smtp.start();
    }

    /** The received mails' bodies, keyed by their To header (a mail to three addresses counts once). */
    private Map<String, String> mails(int deliveries) throws Exception {
        // The count is of deliveries, one per recipient. A registration gives 4 (organiser mail to
        // three addresses plus the registrant's), and the map then folds these into 2 keys.
        assertTrue(smtp.waitForIncomingEmail(10000, deliveries));
        Map<String, String> byTo = new TreeMap<>();
        for (MimeMessage m : smtp.getReceivedMessages()) {
            // Bodies are read as plain strings. Copies with the same To header overwrite one
            // another in the map.
            byTo.put(InternetAddress.toString(m.getRecipients(Message.RecipientType.TO)), (String) m.getContent());
        }
        return byTo;
    }

    /** Opens the event's screen as its list does and taps its register button. */
    private RegisterActivity registerFrom(Class<? extends Activity> screen, String event) throws Exception {
        Activity view = AppTestSupport.openEvent(screen, event);
        view.findViewById(R.id.button1).performClick();
        // follow returns the activity the tap started, which must be the registration form.
        return (RegisterActivity) follow(view);
    }

    private EnquiryActivity enquiryFromHome() throws Exception {
        HomeLeatherActivity home = Robolectric.buildActivity(HomeLeatherActivity.class).setup().get();
        home.findViewById(R.id.enq).performClick();
        return (EnquiryActivity) follow(home);
    }

    private static void fill(Activity form, int[] ids, String... values) {
        // Values pair with ids by index; setText on TextView also covers EditText fields.
        for (int i = 0; i < ids.length; i++) {
            ((TextView) form.findViewById(ids[i])).setText(values[i]);
        }
    }

    private static void submit(Activity form) {
        form.findViewById(R.id.button1).performClick();
        // Waits for the submission's background work before the caller checks rows, mails or
        // dialogs.
        AppTestSupport.waitForLoad();
    }

    private static void fillRegistration(Activity form, String email) {
        fill(form, REGISTER, "Tannery Exports Ltd", "Anita Rao", email, "9876543210", "Suresh Iyer", "Chennai",
                "044-24915000");
    }

    @Test
    public void registrationFromViewMaiStoresTheRowAndMailsOrganiserAndRegistrant() throws Exception {
        startSmtp();
        event("MAI", "India Leather Fair", "India", "Footwear", "2027-05-12", "2027-05-15", "yes");
        RegisterActivity form = registerFrom(ViewMaiActivity.class, "India Leather Fair");
        // The form shows the name of the event it was opened from.
        assertEquals("India Leather Fair", value(form, R.id.textView9));
        fillRegistration(form, "anita@tannery.example");
        submit(form);

        // The MAI screen stores its type as "MAIS". string_agg would join a second row with ';',
        // so this equality proves exactly one row was stored.
        assertEquals("MAIS|India Leather Fair|Tannery Exports Ltd|Anita Rao|anita@tannery.example|9876543210|"
                + "Suresh Iyer|Chennai|044-24915000", queryOne("select string_agg(concat_ws('|', eventtype, eventname,"
                + " member_company_name, name, email, phone, contact_person, city, landline), ';') from memberregistration"));
        Map<String, String> mails = mails(4);
        assertEquals(2, mails.size());
        String organiser = mails.get("organiser@cle.example" + OFFICES);
        assertTrue(organiser, organiser.contains("Event Name     : India Leather Fair"));
        assertTrue(organiser, organiser.contains("Company Name   : Tannery Exports Ltd"));
        String registrant = mails.get("anita@tannery.example");
        assertTrue(registrant, registrant.contains("Event Name              :  India Leather Fair"));
        assertTrue(registrant, registrant.contains("Dealing Officer Email  : organiser@cle.example"));

        // A successful send clears the form. The thanks dialog's neutral button then goes back to
        // the home screen.
        assertEquals("", value(form, R.id.editText2));
        AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
        thanks.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Runs the work the click posted to the main looper so the start can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeLeatherActivity.class.getName(), AppTestSupport.startedClass(form));
    }

    @Test
    public void registrationMailsTheLiveOrganiserOfTheScreensEventType() throws Exception {
        startSmtp();
        // Three rows share the name: a deleted MDA event, a live MDA event and a live MAI event.
        // The update uses max(id) to reach only the row just inserted.
        for (String[] e : new String[][]{{"MDA", "old.desk@cle.example", "delete"},
                {"MDA", "mda.desk@cle.example", "notdelete"}, {"MAI", "mai.desk@cle.example", "notdelete"}}) {
            event(e[0], "Shoe Fair Milan", "Italy", "Footwear", "2027-06-01", "2027-06-04", "yes");
            sql("update events set organisermail = ?, deletestatus = ? where id = (select max(id) from events)", e[1], e[2]);
        }
        RegisterActivity form = registerFrom(ViewMdaActivity.class, "Shoe Fair Milan");
        fillRegistration(form, "anita@tannery.example");
        submit(form);

        // From the MDA screen the type is stored as "Self Financing". Only the live organiser of
        // that type, mda.desk, is mailed.
        assertEquals("Self Financing", queryOne("select string_agg(eventtype, ';') from memberregistration"));
        Map<String, String> mails = mails(4);
        assertTrue(mails.keySet().toString(), mails.containsKey("mda.desk@cle.example" + OFFICES));
        assertTrue(mails.get("anita@tannery.example").contains("Dealing Officer Email  : mda.desk@cle.example"));
    }

    @Test
    public void enquiryFromHomeStoresAnOpenRowAndMailsTheEnquiryDesk() throws Exception {
        startSmtp();
        EnquiryActivity form = enquiryFromHome();
        fill(form, ENQUIRY, "Trade Delegation", "Leather Week Kolkata", "Tannery Exports Ltd", "Anita Rao",
                "anita@tannery.example", "9876543210", "Stall prices for two?");
        TextView date = form.findViewById(R.id.editText6);
        // Focusing the date field opens the picker. Calendar.MARCH is zero-based, and the field
        // then shows 15-03-2027.
        date.requestFocus();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2027, Calendar.MARCH, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15-03-2027", date.getText().toString());
        submit(form);

        // The date is stored as 2027-03-15 and the row's status starts as "open".
        assertEquals("Trade Delegation|Anita Rao|9876543210|anita@tannery.example|2027-03-15|Stall prices for two?|"
                + "Leather Week Kolkata|Tannery Exports Ltd|open", queryOne("select string_agg(concat_ws('|', eventtype,"
                + " name, phoneno, email, date, enquiry, eventname, companyname, status), ';') from enquiry"));
        // One mail to two enquiry addresses gives 2 deliveries under a single key.
        String body = mails(2).get("enquiry1@mail.example, enquiry2@mail.example");
        assertTrue(body, body.contains("Event Name     : Leather Week Kolkata"));
        assertTrue(body, body.contains("Company Name   : Tannery Exports Ltd"));
        assertEquals("", value(form, R.id.editText7));
    }

    @Test
    public void invalidFieldsAreMarkedAndNeitherSentNorStored() throws Exception {
        startSmtp();
        event("MAI", "India Leather Fair", "India", "Footwear", "2027-05-12", "2027-05-15", "yes");
        RegisterActivity register = registerFrom(ViewMaiActivity.class, "India Leather Fair");
        // Three faults at once: an email with no dot in its domain, a five-digit phone and a
        // landline one digit short. Each field gets its own error.
        fill(register, REGISTER, "Tannery Exports Ltd", "Anita Rao", "anita@tannery", "98765", "Suresh Iyer",
                "Chennai", "044-2491500");
        register.findViewById(R.id.button1).performClick();
        assertEquals("Enter Vaild Email ID", error(register, R.id.editText4));
        assertEquals("Enter valid Phone Number", error(register, R.id.editText5));
        assertEquals("Enter valid Landline Number", error(register, R.id.editText8));
        // The email and landline are fixed and the city is emptied; "Enter City" is the error this
        // check reads.
        fill(register, REGISTER, "Tannery Exports Ltd", "Anita Rao", "anita@tannery.example", "98765", "Suresh Iyer",
                "", "044-24915000");
        register.findViewById(R.id.button1).performClick();
        assertEquals("Enter City", error(register, R.id.editText7));

        EnquiryActivity enquiry = enquiryFromHome();
        fill(enquiry, ENQUIRY, "Trade Delegation", "Leather Week Kolkata", "Tannery Exports Ltd", "Anita Rao",
                "anita.rao@", "9876543210", "Stall prices?");
        enquiry.findViewById(R.id.button1).performClick();
        assertEquals("Enter Vaild Email ID", error(enquiry, R.id.editText4));
        // Only the type and a valid email are filled; "Enter Enquiry" is the error this check
        // reads on editText7.
        fill(enquiry, ENQUIRY, "Trade Delegation", "", "", "", "anita@tannery.example", "", "");
        enquiry.findViewById(R.id.button1).performClick();
        assertEquals("Enter Enquiry", error(enquiry, R.id.editText7));

        // Lets any background work end, so zero rows and zero mails mean nothing was sent or
        // stored.
        AppTestSupport.finishTasks();
        assertEquals("0|0", queryOne("select (select count(*) from memberregistration) || '|' || count(*) from enquiry"));
        assertEquals(0, smtp.getReceivedMessages().length);
    }

    @Test
    public void refusedMailOrNoNetworkLeavesNoRowAndShowsTheConnectionAlert() throws Exception {
        // No SMTP server is running yet, so the send fails. The alert is shown and the form keeps
        // its values.
        event("MAI", "India Leather Fair", "India", "Footwear", "2027-05-12", "2027-05-15", "yes");
        RegisterActivity register = registerFrom(ViewMaiActivity.class, "India Leather Fair");
        fillRegistration(register, "anita@tannery.example");
        submit(register);
        assertEquals(ALERT, dialogMessage());
        assertEquals("Tannery Exports Ltd", value(register, R.id.editText2));

        EnquiryActivity enquiry = enquiryFromHome();
        fill(enquiry, ENQUIRY, "Trade Delegation", "Leather Week Kolkata", "Tannery Exports Ltd", "Anita Rao",
                "anita@tannery.example", "9876543210", "Stall prices?");
        submit(enquiry);
        assertEquals(ALERT, dialogMessage());

        ShadowDialog.getLatestDialog().dismiss();
        // With a server now up but no active network, the enquiry still shows the alert and sends
        // nothing.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        startSmtp();
        enquiry.findViewById(R.id.button1).performClick();
        assertEquals(ALERT, dialogMessage());
        AppTestSupport.finishTasks();
        assertEquals("0|0", queryOne("select (select count(*) from memberregistration) || '|' || count(*) from enquiry"));
        assertEquals(0, smtp.getReceivedMessages().length);
    }

    private static String value(Activity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private static String error(Activity form, int id) {
        // Returns null when the field carries no error mark.
        CharSequence error = ((TextView) form.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
