/*
 * Shows the notifications that are not deleted, newest first, in a RecyclerView. onCreate checks
 * the network and either starts the NotificationDetails task or shows the connection alert. The
 * task fills four parallel lists from the database on a background thread. onPostExecute then
 * hands those same lists to NotifiAdapter, or shows a "No Record Found" or connection dialog. The
 * task shares the progress dialog field: it shows the dialog before the query and dismisses it
 * when the result arrives. The header's home, back and menu controls work as on the hub screens.
 */
package com.cyvara.leatherindia.notification;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenneren.leather.india.R;
import com.fenneren.leatherindia.policy.PolicyActivity;
import com.cyvara.leatherindia.about.AboutActivity;
import com.cyvara.leatherindia.adapter.NotifiAdapter;
import com.cyvara.leatherindia.alert.AlertConnectionMessage;
import com.cyvara.leatherindia.alertmenu.AlertActivity;
import com.cyvara.leatherindia.home.HomeLeatherActivity;
import com.cyvara.leatherindia.maievent.MaiEventListwiseActivity;
import com.cyvara.leatherindia.mdaevent.MdaEventListwiseActivity;
import com.cyvara.leatherindia.member.MemberActivity;
import com.cyvara.leatherindia.network.NetworkChecking;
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
 * Lists the live notifications, newest first, each with its date, name, description and an
 * attachment that NotifiAdapter downloads on tap.
 */
public class NotificationActivity extends Activity {
    /**
     * Set in onPreExecute and dismissed in onPostExecute of the same task, so it is null until a
     * load starts.
     */
    public ProgressDialog progressDialog;
    RecyclerView recyclerView;
    /**
     * Parallel lists: position i of date, name, description and filename belong to the same
     * notification, since each database row appends to all four together.
     */
    List<String> date = new ArrayList<>();
    List<String> name = new ArrayList<>();
    List<String> description = new ArrayList<>();
    List<String> filename = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // When offline, no task starts and the list stays without an adapter; only the connection
        // alert is shown.
        if (new NetworkChecking(this).CheckInternet()) {
            new NotificationDetails().execute();
        } else {
            showAlert();
        }

        // One listener serves both the home label and the home block; it clears the task so that
        // home becomes the only screen.
        View.OnClickListener goHome = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent ii = new Intent(NotificationActivity.this, HomeLeatherActivity.class);
                ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(ii);
            }
        };
        findViewById(R.id.hometext).setOnClickListener(goHome);
        findViewById(R.id.home).setOnClickListener(goHome);
        TextView back = (TextView) findViewById(R.id.hometext2);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        RelativeLayout menu = (RelativeLayout) findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is rebuilt on each tap; picking notifications here starts a new copy
                // of this screen, which runs its own load.
                PopupMenu popup = new PopupMenu(NotificationActivity.this, view);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.membermenu:
                                startActivity(new Intent(NotificationActivity.this, MemberActivity.class));
                                return true;
                            case R.id.maimenu:
                                startActivity(new Intent(NotificationActivity.this, MaiEventListwiseActivity.class));
                                return true;
                            case R.id.mdimenu:
                                startActivity(new Intent(NotificationActivity.this, MdaEventListwiseActivity.class));
                                return true;
                            case R.id.whatnewmenu:
                                startActivity(new Intent(NotificationActivity.this, WhatNewActivity.class));
                                return true;
                            case R.id.uitcmenu:
                                startActivity(new Intent(NotificationActivity.this, UticListActivity.class));
                                return true;
                            case R.id.aboutmenu:
                                startActivity(new Intent(NotificationActivity.this, AboutActivity.class));
                                return true;
                            case R.id.alertmenu:
                                startActivity(new Intent(NotificationActivity.this, AlertActivity.class));
                                return true;
                            case R.id.notificationmenu:
                                startActivity(new Intent(NotificationActivity.this, NotificationActivity.class));
                                return true;
                            case R.id.enquirymenu:
                                // Empty event type and name extras open the enquiry screen with no
                                // event named.
                                Intent in = new Intent(NotificationActivity.this, EnquiryActivity.class);
                                in.putExtra("evetype", "");
                                in.putExtra("evenName", "");
                                startActivity(in);
                                return true;
                            case R.id.policy:
                                startActivity(new Intent(NotificationActivity.this, PolicyActivity.class));
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                popup.inflate(R.menu.popupmenu);
                popup.show();
            }
        });
    }

    /**
     * Loads the rows in the background; onPostExecute branches on "success", "empty" or
     * "unsuccess".
     */
    public class NotificationDetails extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(NotificationActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Being cancelable, the spinner can be dismissed by the user; the query keeps running
            // and onPostExecute still applies its result.
            progressDialog.setCancelable(true);
            progressDialog.setMessage("Loading data...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Try-with-resources closes the result set, the statement and the connection in that
            // order, on success and on failure alike; each load opens its own connection.
            try (Connection connection = new ServerConnection().getConnection();
                 Statement stmt = connection.createStatement();
                 ResultSet rset = stmt.executeQuery("select id,notificationname,dateofexpriry,description,attachment from Notification where deletestatus='notdelete' order by id desc")) {
                // Rows are appended here on the background thread; the screen first reads the
                // lists in onPostExecute, after this loop has ended.
                while (rset.next()) {
                    date.add(rset.getString("dateofexpriry"));
                    name.add(rset.getString("notificationname"));
                    description.add(rset.getString("description"));
                    filename.add(rset.getString("attachment"));
                }
                // Any row at all gives "success" and zero rows give "empty"; checking name is
                // enough because every row adds to all four lists.
                return name.isEmpty() ? "empty" : "success";
            } catch (Exception e) {
                e.printStackTrace();
                return "unsuccess";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The spinner is closed before any branch runs, so it goes away on every outcome.
            progressDialog.dismiss();
            if (s.equals("success")) {
                // The adapter receives the same list objects this task filled, not copies.
                recyclerView.setAdapter(new NotifiAdapter(NotificationActivity.this, date, name, description, filename));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
            } else if (s.equals("empty")) {
                AlertDialog alertDialog = new AlertDialog.Builder(NotificationActivity.this).create();
                alertDialog.setTitle("CLE");
                alertDialog.setMessage("No Record Found ");
                alertDialog.setIcon(R.drawable.newlogo);
                // OK closes the dialog and goes back, leaving the empty screen.
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                NotificationActivity.this.onBackPressed();
                            }
                        });
                alertDialog.show();
            } else {
                // Anything other than "success" or "empty", which here means "unsuccess", shows
                // the same connection alert as the offline case.
                showAlert();
            }
        }
    }

    /**
     * Shared by the offline check in onCreate and the failed-load branch, and passes the same
     * "unsuccess" key each time.
     */
    private void showAlert() {
        new AlertConnectionMessage(NotificationActivity.this).AlertDialogShow("unsuccess");
    }
}
