/*
 * Shows MAI events from a remote database over JDBC, filtered by a country chosen in a spinner.
 * onCreate checks connectivity and runs GetCountry, which fills the spinner with a "Select
 * Country" entry followed by the distinct country names. Each spinner selection runs
 * GetCountryValue, which reloads seven parallel lists of event fields (all countries or one) and
 * binds them to the list view. Tapping a row sends that row's fields to ViewMaiActivity. Both
 * tasks share the connection, statement, result-set and progress-dialog fields.
 */
package com.cyvara.leatherindia.maievent;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MaiCountryWise extends Activity implements AdapterView.OnItemSelectedListener
{
	/**
	 * Holds the most recently started event load, so onPreExecute can cancel it when a new
	 * selection starts another load.
	 */
	GetCountryValue loading;
	Context context;
	ImageView arrright, arrleft;
	public Connection connection;
	public Statement stmt;
	public ResultSet rset;
	MaiEventDetailsAdapter eventdetailadapter;
	/**
	 * Parallel lists: index i in each list describes the same event row, and the row-click handler
	 * reads every list at the clicked position.
	 */
	List<String> evettype, countryName, eventname, sdate, edate, products,
			viewdetails, CircularAttachment;
	ListView eventdetails;
	Spinner spinner1;
	List<String> countryList;

	String item;
	private ProgressDialog progressDialog;
	ArrayAdapter<String> dataAdapter;
	String allcountry;
	HorizontalScrollView hsv;
	int colun_count;
	int irow = 0;

	protected String rowStartDate, rowEndDate;

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id)
	{
		// Stored in a field because GetCountryValue reads it on its background thread to pick the
		// query and bind the country parameter.
		item = parent.getItemAtPosition(position).toString();

		if (eventdetailadapter != null)
			eventdetailadapter.clear();

		// The placeholder entry means "no filter": the query for all MAI events is stored in
		// allcountry before the task runs. Any other entry is a country name that the task binds
		// as a query parameter.
		if (item.equals("Select Country"))
		{

			allcountry = "select id,Eventtype, original,nameoftheevent,CountryName,Sdate,Edate,Displayproduct from Events  where deletestatus='notdelete' and EventType = 'MAI'  order by Sdate asc";

			new GetCountryValue().execute();

		}
		else
		{
			new GetCountryValue().execute();
		}
	}

	public void onNothingSelected(AdapterView<?> arg0)
	{

	}

	private void showAlert()
	{

		AlertConnectionMessage alert = new AlertConnectionMessage(this);
		alert.AlertDialogShow("unsuccess");

	}

	public void checkInternet()
	{
		boolean net;
		NetworkChecking internet = new NetworkChecking(this);
		// The event lists load only when a connection is available; otherwise only the connection
		// alert is shown.
		net = internet.CheckInternet();
		if (net)
		{
			new GetCountry().execute();
		}
		else
		{
			showAlert();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mai_all_event_wise);
		context = getApplicationContext();

		// The lists are created once and reused; each load clears them rather than replacing them.
		evettype = new ArrayList<String>();
		countryName = new ArrayList<String>();
		eventname = new ArrayList<String>();
		sdate = new ArrayList<String>();
		edate = new ArrayList<String>();
		products = new ArrayList<String>();
		CircularAttachment = new ArrayList<String>();

		eventdetails = (ListView) findViewById(R.id.listView);

		arrleft = (ImageView) findViewById(R.id.imageView1);
		arrright = (ImageView) findViewById(R.id.imageView2);

		hsv = (HorizontalScrollView) findViewById(R.id.horilist);

		// Starts the country load that eventually wires the spinner, so no event query can run
		// before the spinner has entries.
		checkInternet();

		arrright.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{

				// Moves the strip 1000 pixels right with a smooth scroll; HorizontalScrollView
				// clamps the offset to its content. Only one arrow is visible at a time, pointing
				// back the other way.
				hsv.smoothScrollTo(hsv.getScrollX() + 1000, hsv.getScrollY());
				Log.v("inside image click", "yeah");
				arrright.setVisibility(View.GONE);
				arrleft.setVisibility(View.VISIBLE);

			}
		});
		arrleft.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{

				// Jumps back 1000 pixels without animation; a scroll below zero is clamped to the
				// left edge.
				hsv.scrollTo(hsv.getScrollX() - 1000, hsv.getScrollY());
				arrleft.setVisibility(View.GONE);
				arrright.setVisibility(View.VISIBLE);
			}
		});

		TextView hometext = (TextView) findViewById(R.id.hometext);

		hometext.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View arg0)
			{
				Intent i = new Intent(MaiCountryWise.this,
						HomeLeatherActivity.class);

				// NEW_TASK together with CLEAR_TASK removes the current task's activities, so the
				// home screen becomes the only one on the back stack.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);

				startActivity(i);
			}
		});

		TextView hometext2 = (TextView) findViewById(R.id.hometext2);
		hometext2.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View arg0)
			{

				 onBackPressed();
			}
		});

		RelativeLayout home = (RelativeLayout) findViewById(R.id.home);

		home.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View arg0)
			{
				Intent i = new Intent(MaiCountryWise.this,
						HomeLeatherActivity.class);

				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);

				startActivity(i);

			}
		});

		RelativeLayout menu = (RelativeLayout) findViewById(R.id.menu);

		menu.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{

				PopupMenu popup = new PopupMenu(MaiCountryWise.this, v);

				popup.setOnDismissListener(new PopupMenu.OnDismissListener()
				{

					@Override
					public void onDismiss(PopupMenu menu)
					{
						// Dismissal is handled by the popup itself; this listener only repeats the
						// dismiss call.
						menu.dismiss();

					}
				});

				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
				{
					public boolean onMenuItemClick(MenuItem item)
					{
						// Each known item starts its screen and returns true to mark the click as
						// handled; an unknown id falls through to return false.
						switch (item.getItemId())
						{

							case R.id.aboutmenu :
								Intent aboutactivity =new Intent(MaiCountryWise.this,AboutActivity.class);
								  startActivity(aboutactivity);
								 return true;

							case R.id.whatnewmenu :
								Intent i4 = new Intent(MaiCountryWise.this,
										WhatNewActivity.class);

								startActivity(i4);

								return true;

							case R.id.maimenu :

								Intent i2 = new Intent(MaiCountryWise.this,
										MaiEventListwiseActivity.class);

								startActivity(i2);
								return true;

							case R.id.mdimenu :
								Intent i3 = new Intent(MaiCountryWise.this,
										MdaEventListwiseActivity.class);

								startActivity(i3);
								return true;

							case R.id.uitcmenu :
								Intent i9 = new Intent(MaiCountryWise.this,
										UticListActivity.class);

								startActivity(i9);
								return true;

							case R.id.notificationmenu :
								Intent i5 = new Intent(MaiCountryWise.this,
										NotificationActivity.class);

								startActivity(i5);
								return true;

							case R.id.membermenu :
								Intent i6 = new Intent(MaiCountryWise.this,
										MemberActivity.class);

								startActivity(i6);
								return true;

							case R.id.alertmenu:
								Intent i7 = new Intent(MaiCountryWise.this,AlertActivity.class);


								startActivity(i7);
								return true;

							case R.id.policy:
								Intent i8 = new Intent(MaiCountryWise.this,PolicyActivity.class);


								startActivity(i8);
								return true;

							case R.id.enquirymenu:
							
								Intent l2 = new Intent(MaiCountryWise.this,EnquiryActivity.class);
								// The enquiry screen is opened with an empty event type and name,
								// since this entry is not tied to a row.
								l2.putExtra("evetype", "");
								l2.putExtra("evenName", "");
								startActivity(l2);
								return true;
							default :
								break;
						}
						return false;
					}
				});

				popup.inflate(R.menu.popupmenu);
				popup.show();

			}
		});

		eventdetails
				.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id)
					{
						Intent ite = new Intent(MaiCountryWise.this,
								ViewMaiActivity.class);
						// The position indexes the parallel lists, which onPostExecute bound to
						// the adapter in that same order.
						ite.putExtra("evenName", eventname.get(position));
						ite.putExtra("evenType", evettype.get(position));
						Log.v("Event type", evettype.get(position));
						// Keeps the first ten characters, the yyyy-mm-dd part of the stored value.
						// A value shorter than ten characters would throw here.
						rowStartDate = sdate.get(position)
								.substring(0, 10);
						rowEndDate = edate.get(position)
								.substring(0, 10);
						rowStartDate = convertDate(rowStartDate);
						rowEndDate = convertDate(rowEndDate);
						ite.putExtra("start", rowStartDate);
						ite.putExtra("end", rowEndDate);
						ite.putExtra("pro", products.get(position));
						startActivity(ite);
					}
				});
	}

	// Turns "yyyy-mm-dd" into "dd/mm/yyyy"
	private String convertDate(String date)
	{
		String delims = "-";

		String[] tokens = date.split(delims);

		String d = tokens[2] + "/" + tokens[1] + "/" + tokens[0];
		return d;
	}

	// To Get Eventdetails based on Spinner and load it on ListView

	public class GetCountryValue extends AsyncTask<String, Void, String>
	{

		@Override
		protected String doInBackground(String... params)
		{
			// Clearing happens here rather than in onPreExecute, so rows from a previous load are
			// removed just before this load adds its own.
			eventname.clear();
			sdate.clear();
			edate.clear();
			products.clear();
			countryName.clear();
			evettype.clear();
			CircularAttachment.clear();

			try
			{

				ServerConnection jdbc = new ServerConnection();
				connection = jdbc.getConnection();

				stmt = connection.createStatement();

				// Both branches select the same eight columns, so the loop below reads either
				// result set the same way.
				if (item.equals("Select Country"))
				{
					rset = stmt.executeQuery(allcountry);

				}
				else
				{
					// For a specific country, the plain statement is closed and replaced by a
					// prepared statement. The country name is bound as a parameter instead of
					// being concatenated, and stmt is pointed at the new statement so the later
					// close covers it.
					stmt.close();
					PreparedStatement query = connection
							.prepareStatement("select  Eventtype,id, nameoftheevent,original,CountryName,Sdate,Edate,Displayproduct from Events where CountryName=?"
									+ "  and Eventtype='MAI' and deletestatus='notdelete' order by Sdate asc");
					query.setString(1, item);
					stmt = query;
					rset = query.executeQuery();
				}
				while (rset.next())
				{
					evettype.add(rset.getString("Eventtype"));

					countryName.add(rset.getString("countryName"));

					eventname.add(rset.getString("nameoftheevent"));
					sdate.add(rset.getString("Sdate"));

					edate.add(rset.getString("Edate"));

					products.add(rset.getString("Displayproduct"));

					CircularAttachment.add(rset.getString("original"));
					Log.v("name", rset.getString("nameoftheevent"));

				}

				// An empty end-date list means no row matched; this returns "Empty" without the
				// explicit closes, relying on the finally block for the connection.
				if (edate.isEmpty())
				{
					return "Empty";
				}
				else
				{
					connection.close();
					stmt.close();
					rset.close();
					return "success";
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				// Runs on every path, including the early "Empty" and "success" returns.
				ServerConnection.close(connection);
			}

			return "unsuccess";
		}

		protected void onPreExecute()
		{
			super.onPreExecute();
			// A new load cancels one still running, and the list lets go of its rows. doInBackground
			// clears the lists after any earlier load's background work, so two loads' rows never mix.
			if (loading != null)
			{
				loading.cancel(false);
			}
			loading = this;
			eventdetailadapter = null;
			eventdetails.setAdapter(null);

			progressDialog = new ProgressDialog(MaiCountryWise.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Cancelable, unlike the country-load dialog, so the user can dismiss it while a query
			// runs.
			progressDialog.setCancelable(true);
			progressDialog.setMessage("Loading data...");
			progressDialog.setIcon(R.drawable.logo);
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(String result)
		{

			super.onPostExecute(result);
			progressDialog.dismiss();
			// Three outcomes: "success" builds the adapter over the filled lists, "unsuccess"
			// shows the connection alert, and "Empty" shows a no-records dialog.
			if (result.equals("success"))
			{
				eventdetailadapter = new MaiEventDetailsAdapter(
						MaiCountryWise.this, eventname, sdate, edate,
						products, CircularAttachment, evettype, countryName);
				eventdetails.setAdapter(eventdetailadapter);
			}

			else if (result.equals("unsuccess"))
			{
				showAlert();
			}
			else
			{
				progressDialog.dismiss();
				// eventdetailadapter was set to null in onPreExecute, so the list stays empty
				// under the dialog.
				eventdetails.setAdapter(eventdetailadapter);
				AlertDialog alertDialog = new AlertDialog.Builder(
						MaiCountryWise.this).create();
				alertDialog.setTitle("CLE");
				alertDialog.setMessage("No Record Found");

				alertDialog.setIcon(R.drawable.newlogo);

				alertDialog.setButton("OK",
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.cancel();

							}
						});
				alertDialog.show();

			}

		}
	}

	// To Get Country and load in Spinner

	public class GetCountry extends AsyncTask<String, Void, String>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			progressDialog = new ProgressDialog(MaiCountryWise.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Not cancelable: the spinner is only wired once this load finishes.
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Loading data...");
			progressDialog.show();

			// A fresh list whose first entry is the "Select Country" placeholder, so position 0 of
			// the spinner always means all countries.
			countryList = new ArrayList<String>();
			countryList.clear();
			countryList.add("Select Country");

		}

		@Override
		protected String doInBackground(String... params)
		{

			try
			{

				ServerConnection jdbc = new ServerConnection();
				connection = jdbc.getConnection();

				stmt = connection.createStatement();
				rset = stmt
						.executeQuery("select  distinct CountryName from Events where CountryName is not null and deletestatus='notdelete' And Eventtype ='MAI'");
				while (rset.next())
				{
					countryList.add(rset.getString("CountryName"));

				}

				rset.close();
				stmt.close();
				connection.close();

				return "success";

			}
			catch (Exception e)
			{

				e.printStackTrace();

				// On failure the spinner is never given an adapter or listener, so no event load
				// can start.
				return "unsuccess";
			}
			finally
			{
				ServerConnection.close(connection);
			}

		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			progressDialog.dismiss();

			if (result.equals("success"))
			{
				Log.v("above", "adapter");
				dataAdapter = new ArrayAdapter<String>(MaiCountryWise.this,
						R.layout.simple_spinner_item, countryList);

				dataAdapter
						.setDropDownViewResource(R.layout.simple_spinner_item);

				dataAdapter.notifyDataSetChanged();

				spinner1 = (Spinner) findViewById(R.id.spinner);
				// The listener is attached before the adapter, so the spinner's first reported
				// selection, the placeholder, reaches onItemSelected and loads all countries'
				// events.
				spinner1.setOnItemSelectedListener(MaiCountryWise.this);
				spinner1.setAdapter(dataAdapter);
				// The right arrow appears only once data is available to scroll.
				arrright.setVisibility(View.VISIBLE);
			}

			else
			{
				showAlert();
			}
		}
	}
}
