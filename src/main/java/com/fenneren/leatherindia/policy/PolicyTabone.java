/*
 * Lists government policy circulars read straight from a database. onCreate wires the navigation
 * and scroll arrows, then checkInternet starts the background GetEvents task only when a
 * connection is present. GetEvents fills the shared name and subject lists off the UI thread, and
 * onPostExecute either hands them to PolicyDetailsAdapter or shows a no-record or connection
 * alert. Tapping a row opens one of two content screens or an external page, chosen by comparing
 * the position with the list's current child count.
 */
package com.fenneren.leatherindia.policy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupMenu.OnDismissListener;
import android.widget.PopupMenu.OnMenuItemClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenneren.leather.india.R;
import com.cyvara.leatherindia.about.AboutActivity;
import com.cyvara.leatherindia.alert.AlertConnectionMessage;
import com.cyvara.leatherindia.alertmenu.AlertActivity;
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

public class PolicyTabone extends Activity {
	private ListView eventdetails;
	/**
	 * These lists are filled by GetEvents on its worker thread and are read only after it
	 * finishes, in onPostExecute.
	 */
	private ArrayList<String> policynameList;
	private ArrayList<String> subjectList;
	private ArrayList<String> urlList;
	public PolicyDetailsAdapter adapter;
	private ImageView arrleft, arrright;
	private HorizontalScrollView hsv;

	/**
	 * Created in onPreExecute and dismissed in onPostExecute; it stays null until the task starts.
	 */
	public ProgressDialog progressDialog;
	/**
	 * These are held as fields so the finally block in doInBackground can close the connection
	 * whichever path returned.
	 */
	private Connection connection;
	private Statement stmt;
	private ResultSet rset;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.policy_tab1);
		eventdetails = (ListView) findViewById(R.id.listView);
		policynameList = new ArrayList<String>();
		subjectList = new ArrayList<String>();
		urlList = new ArrayList<String>();
		arrleft = (ImageView) findViewById(R.id.imageView1);
		arrright = (ImageView) findViewById(R.id.imageView2);
		hsv = (HorizontalScrollView) findViewById(R.id.horilist);
		// The right arrow smooth-scrolls 1000 pixels ahead and the left arrow jumps 1000 back
		// instantly, with HorizontalScrollView clamping both to its range. The arrows swap
		// visibility so only one shows after each tap.
		arrright.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hsv.smoothScrollTo(hsv.getScrollX() + 1000, hsv.getScrollY());

				Log.v("inside image click", "yeah");
				arrright.setVisibility(View.GONE);
				arrleft.setVisibility(View.VISIBLE);
			}
		});

		arrleft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				hsv.scrollTo(hsv.getScrollX() - 1000, hsv.getScrollY());
				arrleft.setVisibility(View.GONE);
				arrright.setVisibility(View.VISIBLE);
			}
		});

		TextView hometext = (TextView) findViewById(R.id.hometext);
		// NEW_TASK with CLEAR_TASK removes every activity in the task, so home becomes the only
		// screen and Back does not return here.
		hometext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PolicyTabone.this,
						HomeLeatherActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);

			}
		});

		TextView hometext2 = (TextView) findViewById(R.id.hometext2);
		// The second label behaves like the system Back button.
		hometext2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The task runs asynchronously, so rows appear only after GetEvents completes, well after
		// onCreate returns.
		checkInternet();

		eventdetails.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listView, View v,
					int position, long index) {
				listView.getChildCount();
				// The choice depends on how many child views the list currently holds, not on the
				// data. With 4 child views, position 4 opens the first content screen, position 5
				// the second, and any other position opens the circulars page in a browser.
				if (position == listView.getChildCount()) {
					Intent intent = new Intent(PolicyTabone.this,
							Policy_Content_Activity.class);
					startActivity(intent);
				} else if (position == listView.getChildCount() + 1) {
					Intent intent = new Intent(PolicyTabone.this,
							Policytwo_Content_Activity.class);
					startActivity(intent);
				} else {
					Intent i = new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://policy-portal.example/policy-circulars/"));
					startActivity(i);

				}
			}

		});

		RelativeLayout home = (RelativeLayout) findViewById(R.id.home);
		// This is the same cleared-task jump home as the home label.
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PolicyTabone.this,
						HomeLeatherActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);

			}
		});

		RelativeLayout menuitem = (RelativeLayout) findViewById(R.id.menu);
		// This is the same popup menu as on the policy landing screen, rebuilt on every tap;
		// unmatched ids return false.
		menuitem.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				PopupMenu popup = new PopupMenu(PolicyTabone.this, v);
				popup.setOnDismissListener(new OnDismissListener() {

					@Override
					public void onDismiss(PopupMenu menu) {
						menu.dismiss();

					}
				});

				popup.setOnMenuItemClickListener(new OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {
						switch (item.getItemId()) {
						case R.id.maimenu:
							startActivity(new Intent(PolicyTabone.this,
									MaiEventListwiseActivity.class));
							return true;
						case R.id.mdimenu:
							startActivity(new Intent(PolicyTabone.this,
									MdaEventListwiseActivity.class));
							return true;
						case R.id.whatnewmenu:
							startActivity(new Intent(PolicyTabone.this,
									WhatNewActivity.class));
							return true;
						case R.id.uitcmenu:
							startActivity(new Intent(PolicyTabone.this,
									UticListActivity.class));
							return true;
						case R.id.aboutmenu:
							startActivity(new Intent(PolicyTabone.this,
									AboutActivity.class));
							return true;
						case R.id.membermenu:
							startActivity(new Intent(PolicyTabone.this,
									MemberActivity.class));
							return true;
						case R.id.policy:
							startActivity(new Intent(PolicyTabone.this,
									PolicyActivity.class));
							return true;
						case R.id.notificationmenu:
							startActivity(new Intent(PolicyTabone.this,
									NotificationActivity.class));
							return true;
						case R.id.alertmenu:
							startActivity(new Intent(PolicyTabone.this,
									AlertActivity.class));
							return true;
						case R.id.enquirymenu:
							Intent moremenu = new Intent(PolicyTabone.this,
									EnquiryActivity.class);
							moremenu.putExtra("evetype", "");
							moremenu.putExtra("evenName", "");
							startActivity(moremenu);
							return true;
						}
						return false;
					}
				});

				MenuInflater inflater = popup.getMenuInflater();
				inflater.inflate(R.menu.popupmenu, popup.getMenu());
				popup.show();
			}
		});
	}

	private void checkInternet() {
		// The task starts only when NetworkChecking reports a connection. Otherwise the connection
		// alert is shown and the lists stay empty.
		NetworkChecking nt = new NetworkChecking(this);
		if (nt.CheckInternet()) {
			Log.v("Event type", "check net");
			new GetEvents().execute();
		} else {
			showAlert();
		}
	}

	private void showAlert() {
		AlertConnectionMessage alert = new AlertConnectionMessage(this);
		alert.AlertDialogShow("unsuccess");

	}

	/**
	 * Each execute call runs the query once. An AsyncTask instance cannot be executed twice, so
	 * checkInternet creates a new one each time.
	 */
	public class GetEvents extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is not cancelable, so the user stays on this screen until onPostExecute
			// dismisses it.
			progressDialog = new ProgressDialog(PolicyTabone.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Loading data...");
			progressDialog.setIcon(R.drawable.logo);
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			try {
				ServerConnection serverConnection = new ServerConnection();
				connection = serverConnection.getConnection();
				stmt = connection.createStatement();
				// Only rows that are active, not deleted and of the government circular type are
				// read, newest id first. Only the name and subject columns are copied into the
				// lists.
				rset = stmt
						.executeQuery(" select id,policyname,subject,upload from policy where deletestatus ='1' and typeofpolicy ='Goverment Policy Circular' and active ='Active' order by id desc");

				while (rset.next()) {
					policynameList.add(rset.getString("policyname"));
					subjectList.add(rset.getString("subject"));
				}

				// Returning "empty" here skips the explicit closes below, but the finally block
				// still closes the connection.
				if (policynameList.isEmpty())
					return "empty";

				rset.close();
				stmt.close();
				connection.close();

				return "success";
			} catch (Exception e) {
				e.printStackTrace();
				return "unsuccess";
			} finally {
				ServerConnection.close(connection);
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A screen left or rotated while loading has no window for the dialogs.
			if (isDestroyed()) {
				return;
			}
			// The dialog is dismissed here once for every result.
			progressDialog.dismiss();
			if (result.equals("success")) {

				// The adapter is built from the lists after the worker finished. AsyncTask makes
				// the worker's writes visible to this UI-thread callback.
				adapter = new PolicyDetailsAdapter(PolicyTabone.this,
						policynameList, subjectList, urlList);
				adapter.notifyDataSetChanged();
				eventdetails.setAdapter(adapter);
				// The right scroll arrow is revealed only after data has loaded.
				arrright.setVisibility(View.VISIBLE);

			} else if (result.equals("empty")) {
				progressDialog.dismiss();
				AlertDialog alertDialog = new AlertDialog.Builder(
						PolicyTabone.this).create();
				alertDialog.setTitle("Trade Board");
				alertDialog.setMessage("No Record Found");
				alertDialog.setIcon(R.drawable.newlogo);

				// OK cancels the dialog and then leaves the screen, since there is nothing to
				// list.
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						onBackPressed();

					}
				});

				alertDialog.show();
			} else {
				// Any other result, which doInBackground only produces as "unsuccess", reuses the
				// same alert as having no connection.
				showAlert();
			}
		}
	}
}
