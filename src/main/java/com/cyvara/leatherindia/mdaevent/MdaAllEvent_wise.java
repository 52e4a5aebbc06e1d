/*
 * Shows a list of events of type 'MDA' read over JDBC, filtered by an event name picked from a
 * spinner. On create, if the network check passes, GetEvents fills eventList with distinct event
 * names behind a leading "Select Event" entry and binds it to the spinner. Each spinner selection
 * runs onItemSelected, which stores the choice in item and starts GetEventValue; that task refills
 * the parallel row lists and builds the list adapter from them. Tapping a row opens
 * ViewMdaActivity with that row's values, with its dates reformatted by convertDate. Both tasks
 * share the connection, stmt and rset fields and the row lists.
 */
package com.cyvara.leatherindia.mdaevent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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
import com.cyvara.leatherindia.adapter.MdaEventDetailsAdapter;
import com.cyvara.leatherindia.alert.AlertConnectionMessage;
import com.cyvara.leatherindia.alertmenu.AlertActivity;
import com.cyvara.leatherindia.home.HomeLeatherActivity;
import com.cyvara.leatherindia.maievent.MaiEventListwiseActivity;
import com.cyvara.leatherindia.member.MemberActivity;
import com.cyvara.leatherindia.network.NetworkChecking;
import com.cyvara.leatherindia.notification.NotificationActivity;
import com.cyvara.leatherindia.persistence.ServerConnection;
import com.cyvara.leatherindia.register.EnquiryActivity;
import com.cyvara.leatherindia.utic.UticListActivity;
import com.cyvara.leatherindia.whatnew.WhatNewActivity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MdaAllEvent_wise extends Activity implements AdapterView.OnItemSelectedListener {
	/**
	 * The most recently started GetEventValue, kept so the next one can cancel it.
	 */
	GetEventValue loading;

	Spinner spinner1;
	MdaEventDetailsAdapter mdaeventdetailadapter;
	ImageView arrleft, arrright;
	HorizontalScrollView hsv;
	/**
	 * Start and end date of the last tapped row, already converted to dd/MM/yyyy before they go
	 * into the intent.
	 */
	protected String rowStartDate, rowEndDate;
	int irow = 0;
	private ProgressDialog progressDialog;
	
	ArrayAdapter<String> dataAdapter;
	int colun_count;
	/**
	 * item holds the spinner text read by GetEventValue; allvent is assigned only when item is
	 * "Select Event", the one case where doInBackground reads it.
	 */
	String item, allvent;
	/**
	 * connection, stmt and rset are reused by both background tasks rather than held as locals.
	 */
	public Connection connection;
	Context context;
	public Statement stmt;
	public ResultSet rset;
	ListView eventdetails;
	/**
	 * Parallel lists: index i in evettype, eventname, countryName, sdate, edate, products and
	 * CircularAttachment all describe the same result row, so they must be added to and cleared
	 * together.
	 */
	List<String> evettype;
	List<String> eventname;
	List<String> countryName;
	List<String> sdate;
	List<String> edate;
	List<String> products;
	List<String> viewdetails;
	List<String> eventList;
	List<String> CircularAttachment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mda_all_event_wise);

		context = getApplicationContext();
	
		evettype = new ArrayList<String>();
		eventname = new ArrayList<String>();
		countryName = new ArrayList<String>();
		sdate = new ArrayList<String>();
		edate = new ArrayList<String>();
		products = new ArrayList<String>();
		viewdetails = new ArrayList<String>();
		eventList = new ArrayList<String>();
		eventdetails = (ListView) findViewById(R.id.listView);
		arrleft = (ImageView) findViewById(R.id.imageView1);
		arrright = (ImageView) findViewById(R.id.imageView2);

		hsv = (HorizontalScrollView) findViewById(R.id.horilist);

		// Added before GetEvents appends any names, so "Select Event" is always position 0;
		// onItemSelected compares against this exact text to pick the all-events query.
		eventList.add("Select Event");
		CircularAttachment = new ArrayList<String>();
		// Only when online does GetEvents start, and with it the spinner setup; offline the
		// spinner is never bound.
		checkInternet();
		arrright.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only one arrow is visible at a time; this scrolls right by up to 1000 pixels,
				// then swaps itself for the left arrow.
				hsv.smoothScrollTo(hsv.getScrollX() + 1000, hsv.getScrollY());
				Log.v("inside image click", "yeah");

				arrright.setVisibility(arrright.GONE);
				arrleft.setVisibility(arrleft.VISIBLE);
			}
		});

		arrleft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Unlike the right arrow this jump is immediate rather than animated.
				hsv.scrollTo(hsv.getScrollX() - 1000, hsv.getScrollY());
				arrleft.setVisibility(arrleft.GONE);

				arrright.setVisibility(arrright.VISIBLE);
			}
		});
		TextView home1 = (TextView) findViewById(R.id.hometext);

		home1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MdaAllEvent_wise.this,
						HomeLeatherActivity.class);
				// NEW_TASK with CLEAR_TASK starts home in a fresh task and drops this screen and
				// everything else from the back stack.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);

			}
		});

		TextView back1 = (TextView) findViewById(R.id.hometext2);

		back1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();

			}
		});

		RelativeLayout home = (RelativeLayout) findViewById(R.id.home);

		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MdaAllEvent_wise.this,
						HomeLeatherActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);

			}
		});

		RelativeLayout menu = (RelativeLayout) findViewById(R.id.menu);

		menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new popup is built on every tap and inflated from R.menu.popupmenu; each known
				// id starts its activity and returns true, and any other id returns false so it is
				// treated as unhandled.
				PopupMenu popup = new PopupMenu(MdaAllEvent_wise.this, v);

				popup.setOnDismissListener(new PopupMenu.OnDismissListener() {

					@Override
					public void onDismiss(PopupMenu menu) {
						menu.dismiss();

					}
				});
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {
						switch (item.getItemId()) {
						case R.id.aboutmenu:

							startActivity(new Intent(MdaAllEvent_wise.this,
									AboutActivity.class));

							return true;
						case R.id.enquirymenu:

							Intent enquiry = new Intent(MdaAllEvent_wise.this,
									EnquiryActivity.class);
							// No event is chosen from this menu, so the enquiry screen gets empty
							// type and name extras.
							enquiry.putExtra("evetype", "");
							enquiry.putExtra("evenName", "");

							startActivity(enquiry);

							return true;
						case R.id.alertmenu:

							startActivity(new Intent(MdaAllEvent_wise.this,
									AlertActivity.class));

							return true;
						case R.id.maimenu:

							startActivity(new Intent(MdaAllEvent_wise.this,
									MaiEventListwiseActivity.class));
							return true;
						case R.id.mdimenu:

							startActivity(new Intent(MdaAllEvent_wise.this,
									MdaEventListwiseActivity.class));
							return true;
						case R.id.membermenu:

							startActivity(new Intent(MdaAllEvent_wise.this,
									MemberActivity.class));

							return true;

						case R.id.notificationmenu:

							startActivity(new Intent(MdaAllEvent_wise.this,
									NotificationActivity.class));
							return true;
						case R.id.policy:

							startActivity(new Intent(MdaAllEvent_wise.this,
									PolicyActivity.class));
							return true;
						case R.id.uitcmenu:

							startActivity(new Intent(MdaAllEvent_wise.this,
									UticListActivity.class));
							return true;
						case R.id.whatnewmenu:

							startActivity(new Intent(MdaAllEvent_wise.this,
									WhatNewActivity.class));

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

		eventdetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int pos,
					long arg3) {

				Intent intent = new Intent(MdaAllEvent_wise.this,
						ViewMdaActivity.class);
				// pos indexes the parallel lists directly, which works because the adapter on
				// screen was built from these same list instances.
				intent.putExtra("evenName", eventname.get(pos));
				intent.putExtra("evenType", evettype.get(pos));
				Log.v("Event", evettype.get(pos));

				// Keeps the first 10 characters of the stored start date before conversion. A null
				// date throws NullPointerException and one shorter than 10 characters throws
				// StringIndexOutOfBoundsException.
				rowStartDate = sdate.get(pos).substring(0, 10);

				// The end date gets the same cut to 10 characters and the same failure cases as
				// the start date.
				rowEndDate = edate.get(pos).substring(0, 10);
				rowStartDate = convertDate(rowStartDate);
				rowEndDate=convertDate(rowEndDate);

				intent.putExtra("start", rowStartDate);
				intent.putExtra("end", rowEndDate);

				intent.putExtra("pro", products.get(pos));

				startActivity(intent);

			}
		});

	}

	// Turns "yyyy-MM-dd" into "dd/MM/yyyy"
	private String convertDate(String string) {
		
		// Input with fewer than two '-' separators makes parts[2] throw
		// ArrayIndexOutOfBoundsException.
		String[] parts=string.split("-");
		// Split parts come out year, month, day, so they are joined in reverse order with '/'.
		String newdate=parts[2]+"/"+parts[1]+"/"+parts[0];
		return newdate;

	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int i, long arg3) {
		// Stored in a field because GetEventValue reads it on its background thread.
		item = arg0.getItemAtPosition(i).toString();
		// Empties the rows of the previous selection before a new load starts.
		if (mdaeventdetailadapter != null) {
			mdaeventdetailadapter.clear();
		}
		if (item.equals("Select Event")) {
			// Every non-deleted MDA event with a start date, earliest first.
			allvent = "select id,Eventtype, original,nameoftheevent,CountryName,Sdate,Edate,Displayproduct from Events  where deletestatus='notdelete' and Sdate is not null and EventType = 'MDA' order by Sdate asc";

			new GetEventValue().execute();
		}
		else
		{
			// Any other name is loaded by the parameterised query in doInBackground.
			new GetEventValue().execute();
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	private void checkInternet() {
		NetworkChecking check = new NetworkChecking(MdaAllEvent_wise.this);
		if (check.CheckInternet()) {
			Log.v("Event type", "check net");
			new GetEvents().execute();
		} else {
			showAlert();
		}
	}

	private void showAlert() {
		AlertConnectionMessage alert = new AlertConnectionMessage(
				MdaAllEvent_wise.this);
		// The result string "unsuccess" is passed on to the connection alert.
		alert.AlertDialogShow("unsuccess");
	}

	/**
	 * Loads the spinner's event names once; its progress dialog cannot be cancelled, so the screen
	 * waits for it.
	 */
	public class GetEvents extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(MdaAllEvent_wise.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Loading data...");
			progressDialog.setIcon(R.drawable.logo);
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {

			try {
				ServerConnection ServerConnection = new ServerConnection();
				connection = ServerConnection.getConnection();
				stmt = connection.createStatement();

				String sql = "select  distinct nameoftheevent from Events where Sdate is not null and deletestatus='notdelete'  and EventType ='MDA'";

				rset = stmt.executeQuery(sql);

				while (rset.next()) {

					// DISTINCT removes repeated names; each is appended after "Select Event" while
					// eventList is not yet bound to any adapter.
					eventList.add(rset.getString("nameoftheevent"));

				}

				rset.close();
				stmt.close();
				connection.close();

				return "success";
			} catch (Exception e) {

				e.printStackTrace();

				return "unsuccess";

			} finally {
				// Here the name resolves to the ServerConnection class, since the local variable
				// of the same name is scoped to the try block, so this static close runs after
				// success and after failure.
				ServerConnection.close(connection);
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			progressDialog.dismiss();

			// On success the listener is attached before the adapter is set, and the right arrow
			// appears only once names have loaded.
			if (result.equals("success")) {

				dataAdapter = new ArrayAdapter<String>(MdaAllEvent_wise.this,
						R.layout.simple_spinner_item, eventList);
				dataAdapter
						.setDropDownViewResource(R.layout.simple_spinner_item);
				dataAdapter.notifyDataSetChanged();
				spinner1 = (Spinner) findViewById(R.id.spinner);
				spinner1.setOnItemSelectedListener(MdaAllEvent_wise.this);
				spinner1.setAdapter(dataAdapter);
				arrright.setVisibility(arrright.VISIBLE);

			} else {

				showAlert();

			}
		}
	}

	/**
	 * Loads the rows for the current item and replaces the list adapter; unlike GetEvents its
	 * dialog can be cancelled by the user.
	 */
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
			mdaeventdetailadapter = null;
			eventdetails.setAdapter(null);

			progressDialog = new ProgressDialog(MdaAllEvent_wise.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(true);
			progressDialog.setMessage("Loading data...");
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			eventname.clear();
			sdate.clear();
			edate.clear();
			products.clear();
			countryName.clear();
			evettype.clear();
			CircularAttachment.clear();

			try {

				Log.v("Event type", "above connection");
				ServerConnection ServerConnection = new ServerConnection();
				connection = ServerConnection.getConnection();

				String sql;

				// "Select Event" runs the fixed query in allvent; any other name is bound as a
				// parameter of a prepared statement rather than pasted into the SQL.
				if (item.equals("Select Event")) {

					stmt = connection.createStatement();

					sql = allvent;

					rset = stmt.executeQuery(sql);
					Log.v("Event type", "select event");

				} else {

					sql = "select  Eventtype,original,id,nameoftheevent,CountryName,Sdate,Edate,Displayproduct from Events where nameoftheevent=?"
							+ " and deletestatus='notdelete' and EventType = 'MDA' order by Sdate asc";

					PreparedStatement preparedStatement = connection.prepareStatement(sql);
					preparedStatement.setString(1, item);
					// Assigning the prepared statement to stmt lets the close below handle either
					// branch.
					stmt = preparedStatement;

					rset = preparedStatement.executeQuery();

				}

				while (rset.next()) {
					Log.v("count in while ", Integer.toString(countryName
							.size()));
					evettype.add(rset.getString("Eventtype"));
					// JDBC matches column labels case-insensitively, so "countryName" reads the
					// selected CountryName column.
					countryName.add(rset.getString("countryName"));
					eventname.add(rset.getString("nameoftheevent"));
					sdate.add(rset.getString("Sdate"));

					edate.add(rset.getString("Edate"));
					products.add(rset.getString("Displayproduct"));

					// The "original" column is what fills CircularAttachment.
					CircularAttachment.add(rset.getString("original"));

				}
                // No rows gives "Empty", which onPostExecute shows as the No Record Found dialog;
                // the finally block still runs.
                if(edate.isEmpty())
                {
                	return "Empty";
                }
				rset.close();
				stmt.close();
				connection.close();

				return "success";
			} catch (Exception e) {

				e.printStackTrace();
				Log.v("Error", String.valueOf(e.getMessage()));
				return "unsuccess";

			} finally {
				ServerConnection.close(connection);
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// The dialog is cancelled first, and each branch below also dismisses it.
			progressDialog.cancel();

			if (result.equals("success")) {
				Log.v("count ", Integer.toString(countryName.size()));
				progressDialog.dismiss();
				Log.v("in succes  ", "in ne dialog");
				// The adapter receives the same list instances the task filled, so the rows shown
				// and the ones row clicks read stay identical.
				mdaeventdetailadapter = new MdaEventDetailsAdapter(
						MdaAllEvent_wise.this, eventname, sdate, edate,
						products, CircularAttachment, evettype, countryName);

				mdaeventdetailadapter.notifyDataSetChanged();

				eventdetails.setAdapter(mdaeventdetailadapter);

			} else if (result.equals("unsuccess")) {
				progressDialog.dismiss();
				showAlert();
				Log.v("Error", "in net dialog");
			} else {
				// The only other result doInBackground returns is "Empty".
				progressDialog.dismiss();
				AlertDialog alert = new AlertDialog.Builder(
						MdaAllEvent_wise.this).create();
				alert.setTitle("CLE");
				alert.setMessage("No Record Found");
				alert.setIcon(R.drawable.newlogo);
				alert.setButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

					}

				});

				alert.show();

			}

		}

	}
}
