/*
 * Shows events from the Otherevents database table, fetched over JDBC, with a spinner to filter
 * them and a list whose rows open the event's link in a browser. onCreate sets up the lists and
 * click handlers, then checkInternet starts GetEvents, which fills the spinner with event names
 * after a "Select Event" placeholder. Each spinner selection stores its text in item and starts
 * GetEventValue. That task loads either every event or those with that exact name into four
 * parallel lists and hands them to UticEventDetailsAdapter. Both tasks share the connection,
 * statement and result-set fields, and each one's UI work happens in onPostExecute on the main
 * thread.
 */
package com.cyvara.leatherindia.utic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenneren.leather.india.R;
import com.fenneren.leatherindia.policy.PolicyActivity;
import com.cyvara.leatherindia.about.AboutActivity;
import com.cyvara.leatherindia.adapter.UticEventDetailsAdapter;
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
import com.cyvara.leatherindia.whatnew.WhatNewActivity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses lint's API-level warnings for the whole class, which covers calls such as
 * isDestroyed() in the tasks.
 */
@SuppressLint("NewApi")
public class UticListActivity extends Activity implements AdapterView.OnItemSelectedListener {
	/**
	 * The most recently started GetEventValue, kept so the next one can cancel it.
	 */
	GetEventValue loading;
	Context context;
	/**
	 * url, sdate, edate and eventname are parallel: index i in each belongs to the same database
	 * row, and url is read by the item click handler at the clicked position.
	 */
	List<String> url;
	List<String> sdate;
	List<String> edate;
	List<String> eventname;
	List<String> viewdetails;
	/**
	 * Spinner entries; index 0 is always the "Select Event" placeholder, so a size of 1 means the
	 * database returned no names.
	 */
	List<String> eventList;
	/**
	 * JDBC objects shared by both tasks; each task overwrites them when it runs.
	 */
	public ServerConnection ser;
	public Connection connection;
	public Statement stmt = null;
	public ResultSet rset = null;
	private ProgressDialog progressDialog;

	/**
	 * Query text used by GetEventValue when item is "Select Event"; it is assigned only in
	 * onItemSelected.
	 */
	private String allvent;
	Spinner spinner1;
	int irow = 0;
	ListView eventdetails;
	/**
	 * Text of the current spinner selection, read by GetEventValue on its background thread to
	 * pick a query.
	 */
	String item;
	ArrayAdapter<String> dataAdapter;
	UticEventDetailsAdapter adapter;
	ImageView arrright, arrleft;
	HorizontalScrollView hsv;
	RelativeLayout data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uitic);
		context = getApplicationContext();
		url = new ArrayList<String>();
		eventname = new ArrayList<String>();
		sdate = new ArrayList<String>();
		edate = new ArrayList<String>();
		viewdetails = new ArrayList<String>();
		eventList = new ArrayList<String>();
		data = (RelativeLayout) findViewById(R.id.nodata);
		eventdetails = (ListView) findViewById(R.id.listView);
		arrleft = (ImageView) findViewById(R.id.imageView1);
		arrright = (ImageView) findViewById(R.id.imageView2);
		hsv = (HorizontalScrollView) findViewById(R.id.horilist);
		// Added before any load so the placeholder stays at position 0 ahead of the fetched names.
		eventList.add("Select Event");
		checkInternet();
		arrright.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// new value for x and initial value for y
				hsv.smoothScrollTo(hsv.getScrollX() + 1000, hsv.getScrollY());
				// Scrolls 1000 pixels right (the view clamps at its end), then swaps the arrows so
				// only the left one shows.
				Log.v("inside image click", "yeah");

				arrright.setVisibility(View.GONE);
				arrleft.setVisibility(View.VISIBLE);

			}
		});
		arrleft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Jumps back 1000 pixels without animation and restores the right arrow; from the
				// start position this clamps to 0.
				hsv.scrollTo(hsv.getScrollX() - 1000, hsv.getScrollY());
				arrleft.setVisibility(View.GONE);
				arrright.setVisibility(View.VISIBLE);
			}
		});
		eventdetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					Intent launchBrowser = new Intent(android.content.Intent.ACTION_VIEW);
					if (url.get(position).contains("://")) {
						launchBrowser.setData(Uri.parse(url.get(position)));
					} else {
						launchBrowser.setData(Uri.parse("http://" + url.get(position)));
					}
					startActivity(launchBrowser);
				} catch (ActivityNotFoundException e) {
					AlertDialog.Builder alert = new AlertDialog.Builder(UticListActivity.this);
					alert.setTitle("No Application Found");
					alert.setMessage("Download application from Android Market?");
					alert.setPositiveButton("Yes, Please", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
							marketLaunch.setData(Uri.parse("https://play.google.com/store/search?q=chrome&c=apps&hl=en"));
							startActivity(marketLaunch);
						}
					});
					alert.setNegativeButton("No, Thanks", null);
					alert.create().show();
				}
			}

		});

		TextView hometext = (TextView) findViewById(R.id.hometext);
		hometext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UticListActivity.this, HomeLeatherActivity.class);
				// NEW_TASK with CLEAR_TASK empties the back stack, so home becomes the only
				// activity and Back does not return here.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);

			}
		});
		RelativeLayout home = (RelativeLayout) findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UticListActivity.this, HomeLeatherActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);

			}
		});
		RelativeLayout more = (RelativeLayout) findViewById(R.id.menu);
		more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopupMenu popupMenu = new PopupMenu(UticListActivity.this, v);

				popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {

					@Override
					public void onDismiss(PopupMenu menu) {
						menu.dismiss();
					}
				});

				popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {
						switch (item.getItemId()) {
						case R.id.aboutmenu:

							Intent about = new Intent(UticListActivity.this, AboutActivity.class);
							startActivity(about);
							return true;
						case R.id.alertmenu:

							Intent alerts = new Intent(UticListActivity.this, AlertActivity.class);
							startActivity(alerts);
							return true;

						case R.id.maimenu:

							Intent mai = new Intent(UticListActivity.this, MaiEventListwiseActivity.class);
							startActivity(mai);
							return true;

						case R.id.mdimenu:

							Intent mda = new Intent(UticListActivity.this, MdaEventListwiseActivity.class);
							startActivity(mda);
							return true;

						case R.id.uitcmenu:

							// Starts a fresh instance of this same screen on top of the current
							// one, which reloads everything.
							Intent uitc = new Intent(UticListActivity.this, UticListActivity.class);
							startActivity(uitc);
							return true;

						case R.id.whatnewmenu:

							Intent whatnew = new Intent(UticListActivity.this, WhatNewActivity.class);
							startActivity(whatnew);
							return true;

						case R.id.enquirymenu:
							Intent eventenquiry = new Intent(UticListActivity.this,EnquiryActivity.class);
							// The enquiry screen receives empty event type and name because it is
							// opened from the menu rather than for a particular event.
							eventenquiry.putExtra("evetype", "");
							eventenquiry.putExtra("evenName", "");
							startActivity(eventenquiry);
							return true;

						case R.id.membermenu:

							Intent member = new Intent(UticListActivity.this, MemberActivity.class);
							startActivity(member);
							return true;

						case R.id.notificationmenu:

							Intent notification = new Intent(UticListActivity.this, NotificationActivity.class);
							startActivity(notification);
							return true;

						case R.id.policy:

							Intent policy = new Intent(UticListActivity.this, PolicyActivity.class);
							startActivity(policy);

							return true;

						default:
							return false;
						}
					}
				});

				// The menu must be inflated before show(), otherwise the popup has no items.
				popupMenu.inflate(R.menu.popupmenu);

				popupMenu.show();
			}

		});

	}

	/**
	 * Loads the spinner names only when online; otherwise the connection alert is shown and the
	 * spinner stays empty.
	 */
	private void checkInternet() {
		NetworkChecking net = new NetworkChecking(UticListActivity.this);
		if (net.CheckInternet()) {
			Log.v("Event type", "check net");
			new GetEvents().execute();

		} else {
			showAlert();
		}

	}

	private void showAlert() {
		AlertConnectionMessage alert = new AlertConnectionMessage(UticListActivity.this);
		alert.AlertDialogShow("unsuccess");

	}

	/**
	 * Fetches event names for the spinner and returns "success", "Empty" or "unsuccess" to
	 * onPostExecute.
	 */
	public class GetEvents extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(UticListActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Not cancelable, so the dialog blocks the screen until onPostExecute dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Loading data...");
			progressDialog.setIcon(R.drawable.logo);
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {

			try {

				// Connection Class Initialization
				ser = new ServerConnection();
				// Stored in the shared field, which GetEventValue later overwrites with its own
				// connection.
				connection = ser.getConnection();
				stmt = connection.createStatement();
				// Only events that have a start date become spinner entries, newest id first.
				rset = stmt
						.executeQuery("select  nameoftheevent, id from  Otherevents where deletestatus ='1' and  Sdate is not null order by id desc");
				while (rset.next()) {

					eventList.add(rset.getString("nameoftheevent"));
					
					// Index 1 is the first fetched name, since index 0 holds the placeholder.
					Log.v("in while", eventList.get(1));
				}
				// Only the placeholder remains, so no rows matched; the finally block still runs
				// on this early return.
				if(eventList.size()==1)
				{
					return "Empty";
				}
				rset.close();
				stmt.close();
				connection.close();

				return "success";

			} catch (Exception e) {
				e.printStackTrace();
				return "unsuccess";
			} finally {
				// Runs on every path, including the "Empty" return and after an exception.
				ServerConnection.close(connection);
			}
		}

		@Override
		protected void onPostExecute(String msg) {
			super.onPostExecute(msg);
			// The task can outlive the activity; once it is destroyed, its views and dialog are no
			// longer usable.
			if (isDestroyed()) {
				return;
			}

			progressDialog.dismiss();
			if (msg.equals("success")) {
				data.setVisibility(View.INVISIBLE);
				eventdetails.setVisibility(View.VISIBLE);
				// The adapter wraps eventList, placeholder first, so position 0 of the spinner is
				// "Select Event".
				dataAdapter = new ArrayAdapter<String>(UticListActivity.this, R.layout.simple_spinner_item, eventList);

				dataAdapter.setDropDownViewResource(R.layout.simple_spinner_item);

				// attaching data adapter to spinner
				dataAdapter.notifyDataSetChanged();
				spinner1 = (Spinner) findViewById(R.id.spinner);
				spinner1.setOnItemSelectedListener(UticListActivity.this);
				// Attaching the adapter makes the spinner report its initial selection, position
				// 0, which starts the first GetEventValue and lists all events.
				spinner1.setAdapter(dataAdapter);
				arrright.setVisibility(View.VISIBLE);
			}else if(msg.equals("Empty")){
				data.setVisibility(View.VISIBLE);
				eventdetails.setVisibility(View.INVISIBLE);
				progressDialog.dismiss();
				
			} else {
				// Reached only for "unsuccess", meaning an exception, yet the alert reads "No
				// Event Found".
				data.setVisibility(View.VISIBLE);
				eventdetails.setVisibility(View.INVISIBLE);

				AlertDialog alert_exit = new AlertDialog.Builder(UticListActivity.this).create();
				alert_exit.setTitle("CLE");
				alert_exit.setMessage("No Event Found");
				alert_exit.setIcon(R.drawable.newlogo);
				alert_exit.setButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.cancel();

					}
				});
				alert_exit.show();
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		item = parent.getItemAtPosition(position).toString();
		// Empties the previous result's rows before the new load starts.
		if (adapter != null)
			adapter.clear();
		// The placeholder selects every event, including ones without a start date; any other text
		// is matched by exact name in doInBackground.
		if (item.equals("Select Event")) {
			allvent = "  select id,nameoftheevent,Sdate,Edate,eventurl from Otherevents where deletestatus ='1' order by id desc";
			new GetEventValue().execute();
		} else {
			new GetEventValue().execute();

		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	public class GetEventValue extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A new load cancels one still running, and the list lets go of its rows. doInBackground
			// clears the lists after any earlier load's background work, so two loads' rows never mix.
			if (loading != null) {
				loading.cancel(false);
			}
			loading = this;
			adapter = null;
			eventdetails.setAdapter(null);

			progressDialog = new ProgressDialog(UticListActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Unlike the initial load, this dialog can be cancelled, which leaves the list empty
			// until the load ends.
			progressDialog.setCancelable(true);
			progressDialog.setMessage("Loading data...");
			progressDialog.show();
			Log.v("Event ", "progress");

		}

		@Override
		protected String doInBackground(String... params) {
			eventname.clear();
			sdate.clear();
			edate.clear();
			url.clear();

			try {

				// Connection Class Initialization
				ServerConnection serverConnection = new ServerConnection();
				connection = serverConnection.getConnection();
				// Uses the item value as it stands when the background work runs, not when the
				// task was created.
				if (item.equals("Select Event")) {
					stmt = connection.createStatement();
					rset = stmt.executeQuery(allvent);

				} else {
					// event name is bound as a parameter rather than concatenated into the query
					PreparedStatement preparedStatement = connection
							.prepareStatement("select id,nameoftheevent,Sdate,Edate,eventurl from Otherevents where deletestatus ='1' and nameoftheevent = ?  order by id desc");
					preparedStatement.setString(1, item);
					stmt = preparedStatement;
					rset = preparedStatement.executeQuery();
				}

				// Every row adds one entry to each of the four lists, which keeps them the same
				// length and in row order.
				while (rset.next()) {
					eventname.add(rset.getString("nameoftheevent"));
					sdate.add(rset.getString("Sdate"));
					edate.add(rset.getString("Edate"));
					url.add(rset.getString("eventurl"));

				}

				// edate is empty only when the query returned no rows, since each row adds to it.
				if (edate.isEmpty()) {
					return "Empty";
				} else {
					rset.close();
					stmt.close();
					connection.close();

					return "success";
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.v("Error", String.valueOf(e.getMessage()));
				return "unsuccess";
			} finally {
				ServerConnection.close(connection);
			}
		}

		@Override
		protected void onPostExecute(String msg) {
			super.onPostExecute(msg);
			if (isDestroyed()) {
				return;
			}
			// Cancelling and then dismissing both close the dialog; the later dismiss calls find
			// it already gone.
			progressDialog.cancel();
			if (msg.equals("success")) {
				progressDialog.dismiss();
				Log.v("in succes  ", "in ne dialog");
				// Built from the same four lists that the click handler reads from, so a clicked
				// position maps to that row's url.
				adapter = new UticEventDetailsAdapter(UticListActivity.this, eventname, sdate, edate, url);
				eventdetails.setAdapter(adapter);
			} else if (msg.equals("unsuccess")) {
				progressDialog.dismiss();
				showAlert();
			} else {
				progressDialog.dismiss();
				AlertDialog alert_exit = new AlertDialog.Builder(UticListActivity.this).create();
				alert_exit.setTitle("CLE");
				alert_exit.setMessage("No Record Found");
				alert_exit.setIcon(R.drawable.newlogo);
				alert_exit.setButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.cancel();

					}
				});
				alert_exit.show();

			}
		}

	}

}
