/*
 * Shows the MDA events from the Events database table in a scrollable list and lets the user
 * narrow them to a date range. On start, checkInternet either builds the full-list query and
 * launches a GetDateValue load or shows a connection alert. Closing either date picker launches
 * another load. Each load runs in three steps: onPreExecute clears the list and shows a spinner,
 * doInBackground refills the shared parallel lists from a JDBC query, and onPostExecute hands
 * those lists to MdaEventDetailsAdapter. Tapping a row reads the same index from the lists and
 * opens ViewMdaActivity with that event's details.
 */
package com.cyvara.leatherindia.mdaevent;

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
import android.view.MenuInflater;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@SuppressLint("NewApi")
public class MdaDatewise extends Activity {
	/**
	 * The most recently started load, recorded in onPreExecute so the next load can cancel it.
	 */
	GetDateValue loading;
	HorizontalScrollView hsv;
	ImageView arrright, arrleft;
	int colun_count;
	MdaEventDetailsAdapter eventdetailadapter;
	ListView eventdetails;
	Context context;
	/**
	 * Connection and statement are reassigned by every load on its worker thread and closed at its
	 * end.
	 */
	public Statement stmt;
	public Connection connection;
	TextView from, to;
	int irow = 0;

	ArrayAdapter<String> dataAdapter;
	/**
	 * Parallel lists: index i in each filled list describes the same result row, in query order.
	 */
	List<String> evettype, countryName, eventname, sdate, edate, dateList,
			products, viewdetails;

	public ResultSet rset, rset2;
	/**
	 * alldate holds the full-list query and is set only by checkInternet. startdate and enddate
	 * hold the picked dates in dd-MM-yyyy form and are set only by the picker callbacks.
	 */
	String item, alldate, startdate, enddate;

	DatePickerDialog datePickerDialog;
	private SimpleDateFormat dateFormatter;
	private DatePickerDialog fromDatePickerDialog;
	private DatePickerDialog toDatePickerDialog;
	private ProgressDialog progressDialog;
	/**
	 * Holds the "original" column for each row, aligned with the other lists.
	 */
	public ArrayList<String> CircularAttachment;
	protected String rowStartDate;
	protected String rowEndDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_mda_datewise_table);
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
		from = (TextView) findViewById(R.id.fromspinner);
		to = (TextView) findViewById(R.id.tospinner);

		CircularAttachment = new ArrayList<String>();

		// Runs after from and to are looked up, because checkInternet reads the to label's text.
		checkInternet();

		
		// Formats to day-month-year with zero padding, so Calendar month index 2 with day 5 comes
		// out as "05-03-" followed by the four-digit year.
		dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

		from.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker opens on today's date.
				Calendar newCalendar = Calendar.getInstance();
				fromDatePickerDialog = new DatePickerDialog(MdaDatewise.this,
						new DatePickerDialog.OnDateSetListener() {

							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								Calendar newDate = Calendar.getInstance();
								// DatePicker and Calendar both number months from zero, so the
								// month passes through unchanged.
								newDate.set(year, monthOfYear, dayOfMonth);
								from.setText(dateFormatter.format(newDate.getTime()));
								// The stored value is the same text as the label, and it is later
								// inserted into the range query.
								startdate = dateFormatter.format(newDate.getTime());

							}

						}, newCalendar.get(Calendar.YEAR), newCalendar
								.get(Calendar.MONTH), newCalendar
								.get(Calendar.DAY_OF_MONTH));
				fromDatePickerDialog.show();

				// The dismiss listener fires whether the user confirmed or cancelled, so every
				// close of the picker starts a reload.
				fromDatePickerDialog
						.setOnDismissListener(new DatePickerDialog.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface dialog) {
								new GetDateValue().execute();
							}

						});

			}
		});

		to.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Calendar newCalendar = Calendar.getInstance();
				// Same flow as the from picker, except that it writes the to label and enddate.
				fromDatePickerDialog = new DatePickerDialog(MdaDatewise.this,
						new DatePickerDialog.OnDateSetListener() {

							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								Calendar newDate = Calendar.getInstance();
								newDate.set(year, monthOfYear, dayOfMonth);
								to.setText(dateFormatter.format(newDate.getTime()));
								enddate = dateFormatter.format(newDate.getTime());
							}

						}, newCalendar.get(Calendar.YEAR), newCalendar
								.get(Calendar.MONTH), newCalendar
								.get(Calendar.DAY_OF_MONTH));
				fromDatePickerDialog.show();
				fromDatePickerDialog
						.setOnDismissListener(new DatePickerDialog.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface dialog) {
								// Once the to label no longer reads "Select Date" and a start date
								// exists, this load uses the range query instead of the full list.
								new GetDateValue().execute();
							}

						});

			}
		});

		arrright.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Jumps 1000 pixels to the right, then shows only the left arrow.
				hsv.smoothScrollTo(hsv.getScrollX() + 1000, hsv.getScrollY());
				Log.v("inside image click", "yeah");
				arrright.setVisibility(View.GONE);
				arrleft.setVisibility(View.VISIBLE);
			}
		});

		arrleft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Jumps 1000 pixels back to the left, then shows only the right arrow.
				hsv.smoothScrollTo(hsv.getScrollX() - 1000, hsv.getScrollY());
				arrleft.setVisibility(View.GONE);
				arrright.setVisibility(View.VISIBLE);
			}
		});

		TextView hometext = (TextView) findViewById(R.id.hometext);
		hometext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// NEW_TASK together with CLEAR_TASK empties the current task first, so the home
				// screen becomes the only activity on the back stack.
				Intent inte = new Intent(MdaDatewise.this,HomeLeatherActivity.class);
				inte.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(inte);
				
			}
		});
		
		TextView hometext2 = (TextView)findViewById(R.id.hometext2);
		hometext2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Behaves like the system back button; by default this finishes the activity.
				onBackPressed();
			}
		});
		
		RelativeLayout homeclick = (RelativeLayout)findViewById(R.id.home);
		homeclick.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent inte = new Intent(MdaDatewise.this,HomeLeatherActivity.class);
				inte.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(inte);
				
			}
		});
		
		RelativeLayout menuimg = (RelativeLayout) findViewById(R.id.menu);
		menuimg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The popup is anchored to the tapped menu view.
				PopupMenu popup = new PopupMenu(MdaDatewise.this, v);
				final PopupMenu.OnDismissListener lv  = new PopupMenu.OnDismissListener() {
		           
		            @Override
		            public void onDismiss(PopupMenu menu) {
		            	menu.dismiss();
		            }
		        };
		        popup.setOnDismissListener(lv);

			
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {
						// Each known item opens one screen and returns true to mark the click
						// handled. Unknown ids return false so the menu can handle them some other
						// way.
						switch (item.getItemId()) {
						case R.id.maimenu:
							Intent in4 = new Intent(MdaDatewise.this,
									MaiEventListwiseActivity.class);
							startActivity(in4);
							return true;
						case R.id.mdimenu:
							Intent in1 = new Intent(MdaDatewise.this,
									MdaEventListwiseActivity.class);
							startActivity(in1);
							return true;
							
						case R.id.membermenu:
							Intent in2 = new Intent(MdaDatewise.this,
									MemberActivity.class);
							startActivity(in2);
							return true;
						case R.id.uitcmenu:
							Intent in3 = new Intent(MdaDatewise.this,
									UticListActivity.class);
							startActivity(in3);
							return true;
						case R.id.policy:
							Intent in5 = new Intent(MdaDatewise.this,
									PolicyActivity.class);
							startActivity(in5);
							return true;
						case R.id.aboutmenu:
							Intent i3 = new Intent(MdaDatewise.this,
									AboutActivity.class);
							startActivity(i3);
							return true;
						case R.id.enquirymenu:
							Intent i2 = new Intent(MdaDatewise.this,
									EnquiryActivity.class);
							// The enquiry screen gets empty event type and name, because no event
							// is chosen from this menu.
							i2.putExtra("evetype", "");
							i2.putExtra("evenName", "");
							startActivity(i2);
							return true;
						case R.id.whatnewmenu:
							Intent in7 = new Intent(MdaDatewise.this,
									WhatNewActivity.class);
							startActivity(in7);
							return true;
						case R.id.notificationmenu:
							Intent in8 = new Intent(MdaDatewise.this,
									NotificationActivity.class);
							startActivity(in8);
							return true;
						case R.id.alertmenu:
							Intent in9 = new Intent(MdaDatewise.this,
									AlertActivity.class);
							startActivity(in9);
							return true;

						default:
							return false;
						}
					}
				});

				// The menu must be inflated into the popup before show, or the popup opens empty.
				MenuInflater inflater = popup.getMenuInflater();
				inflater.inflate(R.menu.popupmenu, popup.getMenu());
				popup.show();
			}
		});
		
		eventdetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
                // position is the tapped row's index, which is used directly into the parallel
                // lists.
                Intent i = new Intent(MdaDatewise.this, ViewMdaActivity.class);
				i.putExtra("evenName", eventname.get(position));
				i.putExtra("evenType", evettype.get(position));
				Log.v("Event type", evettype.get(position));
				// Both dates must be at least 10 characters long, or substring throws. The cut
				// keeps the date part and drops what follows, and convertDate then needs at least
				// two dashes in it. The lists are read by the same position, so they only stay
				// aligned if each row added one value to every list.
				rowStartDate = sdate.get(position)
						.substring(0, 10);
				rowEndDate = edate.get(position)
						.substring(0, 10);
				 rowStartDate = convertDate(rowStartDate);
				 rowEndDate = convertDate(rowEndDate);
				i.putExtra("start", rowStartDate);
				i.putExtra("end", rowEndDate);
				i.putExtra("pro", products.get(position));
				startActivity(i);
				
				
			}
		});
	}

	// Reverses the order of a dash-separated date and joins the parts with slashes
	private String convertDate(String data) {
		// For example, "a-b-c" becomes "c/b/a". Any parts after the third are dropped.
		String[] parts = data.split("-");
		data = parts[2]+"/"+parts[1]+"/"+parts[0];
		return data;
	}

	/**
	 * When connected, a load starts only if the to label still reads "Select Date". Once a date is
	 * picked, no load starts here. Without a connection, the alert is shown and alldate stays
	 * null.
	 */
	private void checkInternet() {
		NetworkChecking connectivity = new NetworkChecking(MdaDatewise.this);
		if (connectivity.CheckInternet()) {
			if (to.getText().toString().equals("Select Date")) {
				alldate = "select id, Eventtype, original,nameoftheevent,countryName,Sdate,Edate,Displayproduct from Events where deletestatus='notdelete' and Sdate is not null and Eventtype='MDA' order by Sdate asc";
				new GetDateValue().execute();
			}

		} else {
			showAlert();
		}
	}

	private void showAlert() {
        // "unsuccess" is the same status string GetDateValue returns on failure.
        new AlertConnectionMessage(MdaDatewise.this).AlertDialogShow("unsuccess");
	}

/**
 * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread.
 * Results pass between them as the strings "success", "Empty" or "unsuccess".
 */
public class GetDateValue extends AsyncTask<String, Void, String> {

	String tostring;
	String fromstring;


		/**
		 * Label texts are captured here on the UI thread, so doInBackground never reads the views.
		 */
		public GetDateValue() {

			this.tostring = to.getText().toString();
			this.fromstring =  from.getText().toString();

		}

		@Override
		protected String doInBackground(String... params) {
			// Each load empties the shared lists before refilling them, so the lists hold only the
			// latest query's rows.
			eventname.clear();
			sdate.clear();
			edate.clear();
			products.clear();
			countryName.clear();
			evettype.clear();
			CircularAttachment.clear();
			try {
				// A new connection is opened per load and stored in the field so the finally block
				// can close it.
				ServerConnection serverconnection = new ServerConnection();
				connection = serverconnection.getConnection();
				stmt = connection.createStatement();

				// Until both dates are picked, the full MDA list built in checkInternet is loaded.
				// Otherwise the range comes from the startdate and enddate fields, which are set
				// only by the picker callbacks.
				if (tostring.equals("Select Date") || startdate == null) {

					rset = stmt.executeQuery(alldate);
					Log.v("INSIDE TO IF", "select date");

				} else {
					Log.v("INSIDE TO else", fromstring);
					Log.v("INSIDE TO else", tostring);
					// The range keeps events starting on or after startdate and ending on or
					// before enddate. If only a start date was picked, enddate is null and Java
					// string concatenation writes it into the query as the text null.
					rset = stmt
							.executeQuery("select  Eventtype,original, nameoftheevent,countryName,Sdate,Edate,Displayproduct,id from Events where Sdate >='"
									+ startdate
									+ "'   and   Edate<='"
									+ enddate
									+ "'  and Eventtype='MDA' and deletestatus='notdelete'  order by Sdate asc");
					Log.v("INSIDE TO else",
							"select  Eventtype,original, nameoftheevent,countryName,Sdate,Edate,Displayproduct from Events where Sdate >='"
									+ startdate
									+ "'   and   Edate<='"
									+ enddate
									+ "'  and Eventtype='MDA' order by Lastdatetoapply asc");
				}

				// Each row appends exactly one value to each of the seven lists, which keeps them
				// index-aligned.
				while (rset.next()) {
					eventname.add(rset.getString("nameoftheevent"));
					countryName.add(rset.getString("countryName"));
					sdate.add(rset.getString("Sdate"));
					edate.add(rset.getString("Edate"));
					products.add(rset.getString("Displayproduct"));
					evettype.add(rset.getString("Eventtype"));
					CircularAttachment.add(rset.getString("original"));
				}
				// An empty result returns before the explicit closes below, so only the finally
				// block closes the connection in that case.
				if(edate.isEmpty()){
					return "Empty";
				}
				rset.close();
				stmt.close();
				connection.close();
				return "success";

			} catch (Exception ex) {
				ex.printStackTrace();

				return "unsuccess";
			} finally {
				// Runs on every exit, including success after connection.close(), so
				// ServerConnection.close is called once per load even when the connection is
				// already closed.
				ServerConnection.close(connection);
			}

		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			// The dismissal comes first so the spinner closes whatever the result.
			progressDialog.dismiss();

			if(result.equals("success"))
			{
				progressDialog.dismiss();
				// The adapter is built from the lists just filled, in the argument order its
				// constructor takes.
				eventdetailadapter = new MdaEventDetailsAdapter(
						getApplicationContext(), eventname, sdate,
						edate, products, CircularAttachment, evettype,
						countryName);

				eventdetails.setAdapter(eventdetailadapter);
				// The right arrow appears only after a successful load, which lets the user scroll
				// the wide table.
				arrright.setVisibility(View.VISIBLE);

			
			}
			else if(result.equals("unsuccess")){
			progressDialog.dismiss();
			showAlert();
			}
			else{
				
				// Reattaches whatever adapter the last successful load built, or null if there was
				// none. The lists behind that adapter were just cleared, then a no-record dialog
				// is shown.
				eventdetails.setAdapter(eventdetailadapter);
			    AlertDialog alertDialog = new AlertDialog.Builder(MdaDatewise.this).create();
			    alertDialog.setTitle("CLE");
			    alertDialog.setMessage("No Record Found");
			    alertDialog.setIcon(R.drawable.newlogo);
			    // The OK button only closes the dialog, and the list stays as it is.
			    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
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
			// The progress dialog is created here because onPostExecute always dismisses it.
			if (loading != null) {
				// false lets an already running query finish. The previous task's onPostExecute is
				// then skipped because the task is cancelled.
				loading.cancel(false);
			}
			loading = this;
			eventdetails.setAdapter(null);
			 progressDialog = new ProgressDialog(MdaDatewise.this);
			  progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			  progressDialog.setCancelable(true);
			  progressDialog.setIcon(R.drawable.logo);
			  progressDialog.setMessage("Loading data...");
              progressDialog.show();
		}

	}
}
