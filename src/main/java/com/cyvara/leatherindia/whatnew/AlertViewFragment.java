/*
 * Shows a scrolling list of alert texts read straight from a remote SQL database, under a header
 * taken from the launching intent, with a shared home, back and popup-menu bar. onCreate builds
 * the list and wires the controls, and along the way calls CheckNet, which either starts the
 * WhatNewDetails background task or shows the connection message. The task clears alertdata, fills
 * it on a worker thread, and passes one of three status strings to onPostExecute on the main
 * thread. onPostExecute then attaches a WhatsNewAdapter, shows a no-record dialog, or shows the
 * connection message. alertdata, the progress dialog and the JDBC handles are activity fields
 * shared by these steps.
 */
package com.cyvara.leatherindia.whatnew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenneren.leather.india.R;
import com.fenneren.leatherindia.policy.PolicyActivity;
import com.cyvara.leatherindia.about.AboutActivity;
import com.cyvara.leatherindia.adapter.WhatsNewAdapter;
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

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class AlertViewFragment extends Activity {

	/**
	 * The JDBC handles are fields so the background task can open them and close them after a
	 * non-empty read; they keep whatever the latest run left in them.
	 */
	public Connection connection;
	public Statement stmt;
	public ProgressDialog progressDialog;
	public View view;
	public ResultSet rset;
	/**
	 * Filled only by WhatNewDetails on the worker thread and read by the adapter once
	 * onPostExecute sees success; rows stay in query order, highest id first.
	 */
	List<String> alertdata;
	ViewPager mViewPager;
	RecyclerView recyclerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alertnew);
		recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
		// Rows cannot be laid out until a layout manager is set; this one stacks them vertically.
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		alertdata = new ArrayList<String>();
		Intent intent = getIntent();
		// The TYPE extra becomes the header text; if the caller sent none, getStringExtra returns
		// null and the header shows no text.
		String text = intent.getStringExtra("TYPE");
		TextView textheader = (TextView) findViewById(R.id.hometext3);
		textheader.setText(text);
		// Called before the listeners below are set, but AsyncTask delivers its result on the main
		// thread only after onCreate returns, so the list is always filled after the screen is
		// wired; only the progress dialog appears at once, because onPreExecute runs inside
		// execute().
		CheckNet();
		TextView myText = (TextView) findViewById(R.id.hometext);
		myText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(AlertViewFragment.this, HomeLeatherActivity.class);
				// NEW_TASK together with CLEAR_TASK empties the current task, so the home screen
				// becomes its root and Back from there cannot return here.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
			}
		});
		TextView back = (TextView) findViewById(R.id.hometext2);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		RelativeLayout home = (RelativeLayout) findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(AlertViewFragment.this, HomeLeatherActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);

			}
		});
		RelativeLayout popup = (RelativeLayout) findViewById(R.id.menu);
		popup.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View v) {
				// A new popup is built on each tap, anchored to the tapped view, and filled from
				// the shared popupmenu resource just before it is shown.
				PopupMenu popupMenu = new PopupMenu(AlertViewFragment.this, v);
				popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
					@Override
					public void onDismiss(PopupMenu menu) {
						menu.dismiss();
					}
				});
				popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {
						// Each known item starts its screen and returns true to mark the click
						// handled; any other id returns false so the click is not consumed.
						switch (item.getItemId()) {
							case R.id.enquirymenu:
								Intent i = new Intent(AlertViewFragment.this, EnquiryActivity.class);
								i.putExtra("evetype", "");
								i.putExtra("evenName", "");
								startActivity(i);
								return true;
							case R.id.membermenu:

								startActivity(new Intent(AlertViewFragment.this, MemberActivity.class));
								return true;
							case R.id.uitcmenu:

								startActivity(new Intent(AlertViewFragment.this, UticListActivity.class));
								return true;
							case R.id.alertmenu:

								startActivity(new Intent(AlertViewFragment.this, AlertActivity.class));
								return true;
							case R.id.policy:

								startActivity(new Intent(AlertViewFragment.this, PolicyActivity.class));
								return true;
							case R.id.aboutmenu:

								startActivity(new Intent(AlertViewFragment.this, AboutActivity.class));
								return true;
							case R.id.mdimenu:
								startActivity(new Intent(AlertViewFragment.this, MdaEventListwiseActivity.class));
								return true;
							case R.id.notificationmenu:
								startActivity(new Intent(AlertViewFragment.this, AlertViewFragment.class));
								return true;
							case R.id.maimenu:
								startActivity(new Intent(AlertViewFragment.this, MaiEventListwiseActivity.class));
								return true;
							case R.id.whatnewmenu:
								startActivity(new Intent(AlertViewFragment.this, WhatNewActivity.class));
								return true;
							default:
								return false;
						}
					}
				});
				MenuInflater menuInflater = popupMenu.getMenuInflater();
				menuInflater.inflate(R.menu.popupmenu, popupMenu.getMenu());
				popupMenu.show();
			}
		});
	}
	public class WhatNewDetails extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			progressDialog = new ProgressDialog(AlertViewFragment.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Being cancelable, the spinner can be dismissed with Back while the query keeps
			// running and still reports its result.
			progressDialog.setCancelable(true);
			progressDialog.setMessage("Loading data...");
			progressDialog.show();

			// Clearing on the main thread before the worker starts keeps a repeated run from
			// appending to rows left by the last one.
			alertdata.clear();
		}

		@Override
		protected String doInBackground(String... arg0) {
			try {
				ServerConnection scn = new ServerConnection();
				connection = scn.getConnection();

				// Run the query against DB
				stmt = connection.createStatement();

				// Only alerts flagged new, not deleted and visible are read, ordered so the
				// highest id comes first.
				rset = stmt
						.executeQuery("select id,whatsNew from Alert where newstatus='yes'and deletedate = 'notdelete' and showstatus ='yes'order by id desc");

				while (rset.next()) {

						alertdata.add(rset.getString("whatsNew"));
				}

				if (alertdata.isEmpty()) {

					return "empty";

				} else {

					rset.close();
					stmt.close();
					connection.close();

					return "success";

				}

			} catch (Exception e) {
				e.printStackTrace();

				return "unsuccess";
			} finally {
				// The finally block runs on every exit from the try, so the connection also
				// reaches ServerConnection.close on the empty and exception paths.
				ServerConnection.close(connection);
			}

		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			// If the activity was destroyed while the query ran, its dialog and views belong to a
			// dead window, so nothing is touched.
			if (isDestroyed()) {
				return;
			}
			// Close dialog
			progressDialog.dismiss();
			// Only the three strings from doInBackground arrive here, so the last branch handles
			// unsuccess.
			if (result.equals("success")) {

				WhatsNewAdapter adapter = new WhatsNewAdapter(alertdata);

				recyclerView.setAdapter(adapter);
				recyclerView.setItemAnimator(new DefaultItemAnimator());

			} else if (result.equals("empty")) {
				progressDialog.dismiss();
				Log.v("IN eMPTY", "empty");
				AlertDialog alertDialog = new AlertDialog.Builder(AlertViewFragment.this).create();
				// Setting Dialog Title
				alertDialog.setTitle("CLE");

				// Setting Dialog Message
				alertDialog.setMessage("No Record Found");

				// Setting Icon to Dialog
				alertDialog.setIcon(R.drawable.newlogo);

				// Setting OK Button
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						// Pressing OK also leaves the screen, since an empty list has nothing to
						// show.
						onBackPressed();
					}

				});

				// Showing Alert Message
				alertDialog.show();
			} else {
				showAlert();
			}
		}

	}

	/**
	 * Decides whether to query at all: when offline, the task never starts and no progress dialog
	 * appears.
	 */
	private void CheckNet() {
		NetworkChecking nc = new NetworkChecking(AlertViewFragment.this);
		if (nc.CheckInternet()) {
			new WhatNewDetails().execute();
		}

		else {
			showAlert();
		}
	}

	private void showAlert() {
		// The offline case and a failed query both end in this same message.
		new AlertConnectionMessage(AlertViewFragment.this).AlertDialogShow("unsuccess");
	}
}
