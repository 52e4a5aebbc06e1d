/*
 * A screen that loads visible alert messages straight from a database over JDBC and lists them in
 * a RecyclerView. onCreate sets up the list and calls checkNET, which either starts the
 * AlertDetails task or shows the connection dialog. AlertDetails shows a progress dialog and
 * clears the lists on the UI thread, then fills date and name on a worker thread. It returns
 * "success", "empty" or "unsuccess", which onPostExecute turns into an adapter, a no-record dialog
 * that goes back, or the connection dialog. The home controls and the popup menu only navigate to
 * other screens.
 */
package com.cyvara.leatherindia.alertmenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenneren.leather.india.R;
import com.fenneren.leatherindia.policy.PolicyActivity;
import com.cyvara.leatherindia.about.AboutActivity;
import com.cyvara.leatherindia.adapter.AlertAdapter;
import com.cyvara.leatherindia.alert.AlertConnectionMessage;
import com.cyvara.leatherindia.home.HomeLeatherActivity;
import com.cyvara.leatherindia.maievent.MaiEventListwiseActivity;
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
import java.util.ArrayList;
import java.util.List;

/**
 * Silences lint's newer-API check for this class, which covers calls such as isDestroyed in
 * onPostExecute.
 */
@SuppressLint("NewApi")
public class AlertActivity extends Activity {
    final Context context = this;
    /**
     * Kept in a field so the finally block in doInBackground can reach the same connection it
     * opened.
     */
    public Connection connection = null;
    public ResultSet rset;
    public Statement stmt;
    public ProgressDialog progressDialog;
    RecyclerView recyclerView;
    /**
     * date and name are filled together row by row, so index i in both belongs to the same alert.
     */
    List<String> date;
    List<String> name;
    List<String> discription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert);
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        date = new ArrayList<>();
        name = new ArrayList<>();
        discription = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Runs after recyclerView and the lists are assigned, because the task's callbacks use
        // both.
        checkNET();

        TextView home = (TextView) findViewById(R.id.hometext);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent ii = new Intent(AlertActivity.this, HomeLeatherActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the current task, so home becomes the
                // only activity and back leaves the app instead of returning here.
                ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(ii);
            }
        });

        RelativeLayout homback = (RelativeLayout) findViewById(R.id.home);
        homback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same navigation as the home text, so tapping either control behaves the same.
                Intent ii = new Intent(AlertActivity.this, HomeLeatherActivity.class);
                ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(ii);
            }
        });
        RelativeLayout menu = (RelativeLayout) findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is anchored to the tapped menu view.
                PopupMenu popup = new PopupMenu(AlertActivity.this, view);
                popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu menu) {
                        menu.dismiss();

                    }
                });
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {


                        // Each known item starts its screen and returns true to mark the click
                        // handled. Unknown ids return false. The alert item pushes a new copy of
                        // this same activity.
                        switch (item.getItemId()) {
                            case R.id.membermenu:
                                startActivity(new Intent(AlertActivity.this, MemberActivity.class));
                                return true;
                            case R.id.maimenu:
                                startActivity(new Intent(AlertActivity.this, MaiEventListwiseActivity.class));
                                return true;
                            case R.id.mdimenu:
                                startActivity(new Intent(AlertActivity.this, MdaEventListwiseActivity.class));
                                return true;
                            case R.id.whatnewmenu:
                                startActivity(new Intent(AlertActivity.this, WhatNewActivity.class));
                                return true;
                            case R.id.uitcmenu:
                                startActivity(new Intent(AlertActivity.this, UticListActivity.class));
                                return true;
                            case R.id.aboutmenu:
                                startActivity(new Intent(AlertActivity.this, AboutActivity.class));
                                return true;
                            case R.id.alertmenu:
                                startActivity(new Intent(AlertActivity.this, AlertActivity.class));
                                return true;
                            case R.id.notificationmenu:
                                startActivity(new Intent(AlertActivity.this, NotificationActivity.class));
                                return true;
                            case R.id.enquirymenu:
                                // The enquiry screen is given empty evetype and evenName extras.
                                Intent in = new Intent(AlertActivity.this, EnquiryActivity.class);
                                in.putExtra("evetype", "");
                                in.putExtra("evenName", "");
                                startActivity(in);
                                return true;
                            case R.id.policy:
                                startActivity(new Intent(AlertActivity.this, PolicyActivity.class));
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                // Items are loaded from the popupmenu resource before the popup is shown.
                popup.inflate(R.menu.popupmenu);
                popup.show();
            }
        });

    }

    /**
     * Starts the load only when NetworkChecking reports internet access. Otherwise it goes
     * straight to the connection dialog without touching the database.
     */
    private void checkNET() {
        NetworkChecking netCheckIn = new NetworkChecking(AlertActivity.this);
        if (netCheckIn.CheckInternet()) {
            new AlertDetails().execute();
        } else {
            showAlert();
        }

    }

    /**
     * Loads the alerts off the UI thread and reports the outcome to onPostExecute as one of three
     * status strings.
     */
    public class AlertDetails extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Stored in a field so onPostExecute can dismiss it. Because it is cancelable, back
            // closes the spinner while the query keeps running.
            progressDialog = new ProgressDialog(AlertActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);
            progressDialog.setMessage("Loading data...");
            progressDialog.show();


            // Clearing first keeps a repeated run from appending duplicate rows to the previous
            // results.
            name.clear();
            date.clear();
        }

        @Override
        protected String doInBackground(String... strings) {
            String response = "";
            try {

                ServerConnection serverCo = new ServerConnection();
                // Assigned to the field before any further step, so the finally block can close it
                // even if the statement or query throws.
                connection = serverCo.getConnection();
                stmt = connection.createStatement();
                // Selects only rows marked showstatus 'yes' and deletedate 'notdelete', newest id
                // first. Only alertmessage and dateofexpriy are read back.
                String query = "select id,alertmessage,dateofexpriy from Alert where showstatus= 'yes' and deletedate='notdelete' order by id desc";
                rset = stmt.executeQuery(query);
                // Both lists are appended in the same iteration, which keeps them equal in length
                // and aligned.
                while (rset.next()) {
                    date.add(rset.getString("dateofexpriy"));
                    name.add(rset.getString("alertmessage"));
                }
                // "success" requires at least one row. With zero rows, "empty" is returned
                // instead.
                if (!name.isEmpty()) {
                    Log.v("msg", name.get(0));
                    Log.v("date", date.get(0));
                    response = "success";
                    rset.close();
                    stmt.close();
                    connection.close();

                } else {
                    response = "empty";
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from connecting, querying or reading ends up here, and
                // onPostExecute shows it as the connection dialog.
                response = "unsuccess";
            } finally {
                // Runs on every path, including success after connection.close, so the connection
                // is handed to ServerConnection.close each time.
                ServerConnection.close(connection);
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // If the activity was destroyed while loading, UI work is skipped, since dialogs
            // cannot be dismissed or shown on a destroyed activity's window.
            if (isDestroyed()) {
                return;
            }
            progressDialog.dismiss();
            if (s.equals("success")) {

                // The adapter receives the same list instances the task just filled.
                AlertAdapter adapter = new AlertAdapter(name, date);
                recyclerView.setAdapter(adapter);
                recyclerView.setItemAnimator(new DefaultItemAnimator());

            } else if (s.equals("empty")) {
                progressDialog.dismiss();
                android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(
                        AlertActivity.this).create();
                alertDialog.setTitle("CLE");
                alertDialog.setMessage("No Record Found ");
                alertDialog.setIcon(R.drawable.newlogo);
                alertDialog.setButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                // After the dialog closes, the activity goes back, so the user
                                // leaves this screen when no alerts exist.
                                AlertActivity.this.onBackPressed();

                            }
                        });
                alertDialog.show();
            } else {
                // Reached for "unsuccess", meaning any exception during loading.
                showAlert();
            }
        }
    }

    /**
     * Reuses AlertConnectionMessage with "unsuccess", the only status that makes it show a dialog.
     */
    private void showAlert() {
        AlertConnectionMessage conMsg = new AlertConnectionMessage(
                AlertActivity.this);
        conMsg.AlertDialogShow("unsuccess");
    }
}
