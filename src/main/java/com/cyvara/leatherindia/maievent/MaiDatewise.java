/*
 * Shows a list of MAI events read straight from a database, first unfiltered and then narrowed to
 * a date range the user picks. onCreate wires the views, then checkInternet starts the first load,
 * and each later date-picker dismissal starts another GetDateValue task. The task clears and
 * refills seven parallel lists on a background thread and builds the list adapter from them on the
 * UI thread. A tap on a row reads the same index from those lists and opens the event's detail
 * screen. A popup menu and home/back controls only start other screens.
 */
package com.cyvara.leatherindia.maievent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenneren.leather.india.R;
import com.fenneren.leatherindia.policy.PolicyActivity;
import com.cyvara.leatherindia.about.AboutActivity;
import com.cyvara.leatherindia.adapter.MaiEventDetailsAdapter;
import com.cyvara.leatherindia.alert.AlertConnectionMessage;
import com.cyvara.leatherindia.alertmenu.AlertActivity;
import com.cyvara.leatherindia.home.HomeLeatherActivity;
import com.cyvara.leatherindia.mdaevent.MdaEventListwiseActivity;
import com.cyvara.leatherindia.member.MemberActivity;
import com.cyvara.leatherindia.network.NetworkChecking;
import com.cyvara.leatherindia.notification.NotificationActivity;
import com.cyvara.leatherindia.persistence.ServerConnection;
import com.cyvara.leatherindia.register.EnquiryActivity;
import com.cyvara.leatherindia.utic.UticListActivity;
import com.cyvara.leatherindia.whatnew.WhatNewActivity;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Activity holding the list, the date controls and the shared row lists that GetDateValue fills
 * and the row tap reads.
 */
@SuppressLint("NewApi")
public class MaiDatewise extends Activity {
    /**
     * Task most recently started; onPreExecute of a newer task cancels this one before replacing
     * it.
     */
    GetDateValue loading;
    public ResultSet rset2;
    private SimpleDateFormat dateFormatter;
    /**
     * Set on each row tap from the row's end date after it is cut to ten characters and reordered
     * by convertDate.
     */
    protected String rowEndDate;
    protected String rowStartDate;
    /**
     * startdate and enddate hold picker choices in dd-MM-yyyy form and stay null until a date is
     * set; alldate holds the unfiltered query set in checkInternet.
     */
    String item, alldate, startdate, enddate;
    Context context;
    /**
     * Connection, statement and result set are written by the background task and closed by it
     * before it returns.
     */
    public Connection connection;
    public Statement stmt;
    public ResultSet rset;
    int irow = 0, colun_count;
    List<String> dateList;
    /**
     * Parallel lists: each result row adds one entry to every list in the same order, so index i
     * in each list describes the same event, which the adapter and the row tap depend on.
     */
    List<String> countryName, eventname, evettype, products, sdate, edate;
    ArrayAdapter<String> dataAdapter;
    ListView eventdetails;
    List<String> viewdetails;
    MaiEventDetailsAdapter eventdetailadapter;
    TextView from, to;
    private DatePickerDialog toDatePickerDialog, fromDatePickerDialog;
    DatePickerDialog datePickerDialog;
    private ProgressDialog progressDialog;
    ImageView arrleft, arrright;
    HorizontalScrollView hsv;

    /**
     * Holds each row's "original" column, kept aligned with the other row lists.
     */
    private ArrayList<String> CircularAttachment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mai_datewise);
        context = getApplicationContext();

        evettype = new ArrayList<String>();
        countryName = new ArrayList<String>();
        eventname = new ArrayList<String>();
        sdate = new ArrayList<String>();
        edate = new ArrayList<String>();
        products = new ArrayList<String>();
        viewdetails = new ArrayList<String>();
        eventdetails = (ListView) findViewById(R.id.listView);
        arrleft = (ImageView) findViewById(R.id.imageView1);
        arrright = (ImageView) findViewById(R.id.imageView2);
        hsv = (HorizontalScrollView) findViewById(R.id.horilist);

        CircularAttachment = new ArrayList<String>();

        from = (TextView) findViewById(R.id.fromspinner);
        to = (TextView) findViewById(R.id.tospinner);
        // Must come after from and to are looked up, because it reads the to text and
        // GetDateValue's field initializers read both views.
        checkInternet();


        // Format shared by both pickers, so a picked day appears as two-digit day, two-digit month
        // and four-digit year separated by dashes.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar newCalendar = Calendar.getInstance();
                // Opens on today's date; the chosen date is written both to the visible label and
                // to startdate.
                fromDatePickerDialog = new DatePickerDialog(MaiDatewise.this, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        // Calendar months are zero-based like monthOfYear, so the picker value
                        // passes through unchanged; the time of day is left as now but the
                        // formatter drops it.
                        newDate.set(year, monthOfYear, dayOfMonth);
                        from.setText(dateFormatter.format(newDate.getTime()));
                        startdate = dateFormatter.format(newDate.getTime());
                    }

                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH),
                        newCalendar.get(Calendar.DAY_OF_MONTH));
                fromDatePickerDialog.show();
                // The dismiss listener fires whether the user picked a date or cancelled, so a
                // reload runs either way.
                fromDatePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface arg0) {
                        // A fresh task each time, since an AsyncTask instance can be executed only
                        // once.
                        GetDateValue GitUserName = new GetDateValue();
                        GitUserName.execute();

                    }
                });
            }
        });

        to.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Calendar newCalendar = Calendar.getInstance();
                // Same flow as the from picker, but this one writes the to label and enddate.
                fromDatePickerDialog = new DatePickerDialog(MaiDatewise.this, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        to.setText(dateFormatter.format(newDate.getTime()));
                        enddate = dateFormatter.format(newDate.getTime());
                    }

                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH),
                        newCalendar.get(Calendar.DAY_OF_MONTH));
                fromDatePickerDialog.show();
                fromDatePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface arg0) {
                        GetDateValue GitUserName = new GetDateValue();
                        GitUserName.execute();


                    }
                });
            }
        });


        arrright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Scrolls the horizontal strip 1000 pixels right from its current position; the
                // arrows then swap so only the left one shows.
                hsv.smoothScrollTo(hsv.getScrollX() + 1000, hsv.getScrollY());
                Log.v("inside image click", "yeah");
                arrright.setVisibility(View.GONE);
                arrleft.setVisibility(View.VISIBLE);

            }
        });
        arrleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the right arrow: scrolls 1000 pixels back and shows the right arrow
                // again.
                hsv.smoothScrollTo(hsv.getScrollX() - 1000, hsv.getScrollY());
                arrleft.setVisibility(View.GONE);
                arrright.setVisibility(View.VISIBLE);

            }
        });




        TextView home = (TextView) findViewById(R.id.hometext);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent is = new Intent(MaiDatewise.this, HomeLeatherActivity.class);
                // NEW_TASK with CLEAR_TASK drops this task's back stack, so home becomes the only
                // screen left.
                is.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(is);
            }
        });

        TextView backhome = (TextView) findViewById(R.id.hometext2);
        backhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the home label, this returns to whatever screen is below this one.
                MaiDatewise.this.onBackPressed();
            }
        });


        // Looked up by the appcompat home id; like the home label it restarts the home screen with
        // a cleared task.
        RelativeLayout backhome1 = (RelativeLayout) findViewById(android.support.v7.appcompat.R.id.home);
        backhome1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent is = new Intent(MaiDatewise.this, HomeLeatherActivity.class);
                is.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(is);
            }
        });


        RelativeLayout menuLayout = (RelativeLayout) findViewById(R.id.menu);
        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new popup is built on every tap, anchored to the tapped menu layout.
                PopupMenu popup = new PopupMenu(MaiDatewise.this, v);
                popup.setOnDismissListener(new PopupMenu.OnDismissListener() {

                    @Override
                    public void onDismiss(PopupMenu menu) {
                        menu.dismiss();
                    }
                });
                /** Defining menu item click listener for the popup menu */
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each known item starts its screen and returns true to mark the click
                        // handled; an unknown id returns false.
                        switch (item.getItemId()) {
                            case R.id.aboutmenu:
                                startActivity(new Intent(MaiDatewise.this, AboutActivity.class));
                                return true;
                            case R.id.membermenu:
                                startActivity(new Intent(MaiDatewise.this, MemberActivity.class));
                                return true;
                            case R.id.alertmenu:
                                startActivity(new Intent(MaiDatewise.this, AlertActivity.class));
                                return true;
                            case R.id.maimenu:
                                startActivity(new Intent(MaiDatewise.this, MaiEventListwiseActivity.class));
                                return true;
                            case R.id.mdimenu:
                                startActivity(new Intent(MaiDatewise.this, MdaEventListwiseActivity.class));
                                return true;
                            case R.id.uitcmenu:
                                startActivity(new Intent(MaiDatewise.this, UticListActivity.class));
                                return true;
                            case R.id.whatnewmenu:
                                startActivity(new Intent(MaiDatewise.this, WhatNewActivity.class));
                                return true;
                            case R.id.notificationmenu:
                                startActivity(new Intent(MaiDatewise.this, NotificationActivity.class));
                                return true;
                            case R.id.enquirymenu:

                                // The enquiry screen gets empty event type and name extras, since
                                // no event is selected from this menu.
                                Intent intent1 = new Intent(MaiDatewise.this, EnquiryActivity.class);
                                intent1.putExtra("evetype", "");
                                intent1.putExtra("evenName", "");
                                startActivity(intent1);
                                return true;

                            case R.id.policy:
                                startActivity(new Intent(MaiDatewise.this, PolicyActivity.class));
                                return true;

                            default:
                                return false;
                        }
                    }
                });

                // The menu resource must be inflated into the popup before show, or it opens with
                // no items.
                popup.inflate(R.menu.popupmenu);
                popup.show();
            }
        });


        eventdetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int Position, long arg3) {

                // Every extra is read at the tapped position from the parallel lists, so those
                // lists must still match what the adapter shows.
                Intent intent = new Intent(MaiDatewise.this,
                        ViewMaiActivity.class);
                intent.putExtra("evenName", eventname.get(Position));
                intent.putExtra("evenType", evettype.get(Position));
                Log.v("Event type", evettype.get(Position));

                // The column value must be at least 10 characters long, or substring throws
                // StringIndexOutOfBoundsException and the tap crashes.
                rowStartDate = sdate.get(Position)
                        .substring(0, 10);
                // Same ten-character rule applies to the end date.
                rowEndDate = edate.get(Position)
                        .substring(0, 10);
                // Both dates are reordered before being sent, so the detail screen gets
                // slash-separated values in reversed order.
                rowStartDate = convertDate(rowStartDate);
                rowEndDate = convertDate(rowEndDate);
                intent.putExtra("start", rowStartDate);
                intent.putExtra("end", rowEndDate);
                intent.putExtra("pro", products.get(Position));
                startActivity(intent);
            }
        });


    }

    /**
     * Splits on dashes and rebuilds the parts in reverse order joined by slashes, so a string laid
     * out as yyyy-MM-dd comes back as dd/MM/yyyy.
     */
    private String convertDate(String pDate) {
        String[] sDate;
        sDate = pDate.split("-");

        // Needs at least three dash-separated parts; fewer throws ArrayIndexOutOfBoundsException,
        // and extra parts after the third are dropped.
        pDate = sDate[2] + "/" + sDate[1] + "/" + sDate[0];
        return pDate;
    }

    private void checkInternet() {
        // With no connection only the alert shows and nothing loads.
        boolean CheckInternet = new NetworkChecking(MaiDatewise.this).CheckInternet();
        if (CheckInternet == true) {
            // The first load happens only while the to label still shows its initial "Select Date"
            // text.
            if (to.getText().toString().equals("Select Date")) {
                // Unfiltered query: MAI events not marked deleted that have a start date, earliest
                // start first.
                alldate = "select id, Eventtype,original,nameoftheevent,countryName,Sdate,Edate,Displayproduct from Events where deletestatus='notdelete' and Sdate is not null and Eventtype='MAI' order by Sdate asc";
                GetDateValue GitUserName = new GetDateValue();
                GitUserName.execute();
            }
        } else {
            showAlert();
        }

    }

    private void showAlert() {
        // "unsuccess" is the same key the background task returns on failure, so both cases show
        // the same connection alert.
        new AlertConnectionMessage(MaiDatewise.this).AlertDialogShow("unsuccess");
    }

    /**
     * Runs one query on a background thread, refills the shared row lists and then shows either
     * the list, a connection alert or a no-record dialog.
     */
    public class GetDateValue extends AsyncTask<String, Void, String> {
        /**
         * Field initializers run when the task is built on the UI thread, so the label texts are a
         * snapshot from the moment of the picker dismissal.
         */
        String tostring = to.getText().toString();
        String fromstring = from.getText().toString();

        @Override
        protected String doInBackground(String... params) {
            // Lists are cleared on the background thread before the query, so a failed or empty
            // query leaves them empty.
            eventname.clear();
            sdate.clear();
            edate.clear();
            products.clear();
            countryName.clear();
            CircularAttachment.clear();
            evettype.clear();
            try {

                ServerConnection mysqldb = new ServerConnection();
                connection = mysqldb.getConnection();
                stmt = connection.createStatement();


                // The range query runs once both dates are picked; it uses the startdate and
                // enddate strings set by the pickers.
                if (tostring.equals("Select Date") || startdate == null) {
                    // Runs the unfiltered query while the to date is unset or no from date has
                    // been picked.
                    rset = stmt.executeQuery(alldate);
                    Log.v("INSIDE TO IF", "select date");
                } else {
                    Log.v("INSIDE TO else", fromstring);
                    Log.v("INSIDE TO else", tostring);
                    // Range query built by joining the picked date strings into the SQL: an event
                    // is kept only if it starts on or after startdate and ends on or before
                    // enddate.
                    rset = stmt
                            .executeQuery("select  Eventtype,original, nameoftheevent,countryName,Sdate,Edate,Displayproduct,id from Events where Sdate >='"
                                    + startdate
                                    + "'   and   Edate<='"
                                    + enddate
                                    + "'  and Eventtype='MAI' and deletestatus='notdelete'  order by Sdate asc");
                    // Logs a query string written out separately from the one actually run.
                    Log.v("INSIDE TO else",
                            "select  Eventtype, original,nameoftheevent,countryName,Sdate,Edate,Displayproduct from Events where Sdate >='"
                                    + startdate
                                    + "'   and   Edate<='"
                                    + enddate
                                    + "'  and Eventtype='MAI' order by Lastdatetoapply asc");

                }


                // Reads columns by name, so the select list must include every column read here.
                while (rset.next()) {

                    eventname.add(rset.getString("nameoftheevent"));
                    countryName.add(rset.getString("countryName"));
                    sdate.add(rset.getString("Sdate"));
                    edate.add((rset.getString("Edate")));
                    products.add(rset.getString("Displayproduct"));
                    CircularAttachment.add(rset.getString("original"));
                    evettype.add(rset.getString("Eventtype"));

                }
                // With no rows the task returns "Empty" before the close calls that follow.
                if (edate.isEmpty()) {
                    return "Empty";
                }


                // Closes the result set, then the statement, then the connection.
                rset.close();
                stmt.close();
                connection.close();
                return "success";

            } catch (Exception e) {
                // Any exception, including a failed connection or a bad query, ends as
                // "unsuccess", which triggers the connection alert.
                e.printStackTrace();
                return "unsuccess";
            } finally {
                // Runs on every path, so the connection is also handed to ServerConnection.close
                // after the "Empty" return and after an exception.
                ServerConnection.close(connection);
            }

        }

        @Override
        protected void onPostExecute(String e) {
            super.onPostExecute(e);
            // progressDialog is the field replaced by the latest onPreExecute, so this dismisses
            // the most recent spinner.
            progressDialog.dismiss();
            if (e.equals("success")) {
                progressDialog.dismiss();
                // The adapter gets the same list objects the task filled, in the same order used
                // by the row tap.
                eventdetailadapter = new MaiEventDetailsAdapter(getApplicationContext(), eventname, sdate, edate, products, CircularAttachment, evettype, countryName);

                eventdetails.setAdapter(eventdetailadapter);
                // The right scroll arrow appears only after a successful load.
                arrright.setVisibility(View.VISIBLE);

            } else if (e.equals("unsuccess")) {
                progressDialog.dismiss();
                showAlert();

            } else {
                // Reattaches whatever adapter the last successful load built, or null if there was
                // none; the lists behind it were cleared by this task.
                eventdetails.setAdapter(eventdetailadapter);
                // Tells the user the query ran but returned no rows, as opposed to the connection
                // alert shown on failure.
                AlertDialog.Builder builder = new AlertDialog.Builder(MaiDatewise.this);
                AlertDialog alertDialog = builder.create();
                alertDialog.setTitle("CLE");
                alertDialog.setMessage("No Record Found");

                alertDialog.setIcon(R.drawable.newlogo);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                    }
                });
                alertDialog.show();
            }
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new load cancels one still running, and the list lets go of its rows. doInBackground
            // clears the lists after any earlier load's background work, so two loads' rows never mix.
            if (loading != null) {
                // cancel(false) does not interrupt work already running, but a cancelled task gets
                // onCancelled instead of onPostExecute, so its result is not shown.
                loading.cancel(false);
            }
            loading = this;
            // Detaching the adapter here stops the list from drawing rows while the background
            // thread clears and refills the lists.
            eventdetails.setAdapter(null);
            progressDialog = new ProgressDialog(MaiDatewise.this);
            progressDialog
                    .setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Cancelable, so the user can dismiss the spinner with back while the query still
            // runs.
            progressDialog.setCancelable(true);
            progressDialog.setIcon(R.drawable.logo);
            progressDialog.setMessage("Loading data...");
            progressDialog.show();
        }

    }

}
