/*
 * Shows MAI events filtered by product, reading them straight from a database over JDBC. On start,
 * if a network is available, GetProducts loads the distinct product names into a spinner behind a
 * leading "Select Product" entry. Each spinner selection runs GetProductValue, which fills
 * parallel lists with one entry per event row and hands them to MaiEventDetailsAdapter for the
 * list view. Tapping a row sends that index's name, type, reformatted dates and product to
 * ViewMaiActivity. Both tasks share the connection, statement, result set and progress dialog
 * fields, while a popup menu and header links lead to other screens.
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

@SuppressLint({ "ShowToast", "NewApi" })
public class MaiProductsWise extends Activity implements AdapterView.OnItemSelectedListener
{
	// Most recently started GetProductValue, kept so that a newer load can cancel it; it is set in
	// that task's onPreExecute.
	GetProductValue loading;

	// Shared by both tasks: each onPreExecute replaces it with a new dialog and the matching
	// onPostExecute dismisses whichever dialog is current.
	private ProgressDialog progressDialog;
	ListView eventdetails;
	// These are fields rather than locals, so whichever background task is running writes to the
	// same connection, statement and result set slots.
	public Connection connection = null;
	Context context;
	public Statement stmt = null;
	public ResultSet rset = null;
	// eventname, countryName, sdate, edate and products are parallel: index i in each describes
	// the same event row, and list-view positions index straight into them.
	List<String> eventname, countryName, sdate, edate, products,viewdetails;
	Spinner spinner1;
	protected String rowStartDate, rowEndDate;
	// produtList backs the spinner; evettype runs parallel to the event lists above.
	List<String> produtList,evettype;
	ArrayAdapter<String> dataAdapter;
	// item is the spinner text last chosen, read by GetProductValue on its worker thread;
	// allproduct holds the all-events SQL and is assigned only when the placeholder is chosen.
	String item, allproduct;
	MaiEventDetailsAdapter eventdetailadapter;
	ImageView arrright, arrleft;
	HorizontalScrollView hsv;
	// Value of the original column for each event, parallel to the other event lists.
	private ArrayList<String> CircularAttachment;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mai_products_wise);
		context = this.getApplicationContext();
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
		// Starts the product load; its results arrive on the UI thread only after onCreate
		// returns, so the listeners set below are already in place.
		checkInternet();
		arrright.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Moves 1000 pixels to the right; smoothScrollTo clamps to the scroll range, so a
				// short strip simply stops at its end. The two listeners keep exactly one arrow
				// visible.
				hsv.smoothScrollTo(hsv.getScrollX() + 1000, hsv.getScrollY());

				Log.v("inside image click", "yeah");

				arrright.setVisibility(View.GONE);
				arrleft.setVisibility(View.VISIBLE);

			}
		});
		arrleft.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				hsv.smoothScrollTo(hsv.getScrollX() - 1000, hsv.getScrollY());
				arrleft.setVisibility(View.GONE);
				arrright.setVisibility(View.VISIBLE);
			}

		});

		TextView hometext = (TextView) findViewById(R.id.hometext);

		hometext.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				Intent i = new Intent(MaiProductsWise.this, HomeLeatherActivity.class);
				// NEW_TASK together with CLEAR_TASK drops every activity in the current task, so
				// home becomes the only screen and Back does not return here.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);

			}
		});
		TextView hometext2 = (TextView) findViewById(R.id.hometext2);

		hometext2.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{

				onBackPressed();
			}
		});

		RelativeLayout homeimage = (RelativeLayout) findViewById(R.id.home);

		homeimage.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				Intent i = new Intent(MaiProductsWise.this, HomeLeatherActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
			}
		});
		RelativeLayout RMenu = (RelativeLayout) findViewById(R.id.menu);

		RMenu.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// The popup is anchored to the tapped menu view and is inflated from the menu
				// resource just before it is shown.
				PopupMenu popup = new PopupMenu(MaiProductsWise.this, arg0);
				popup.setOnDismissListener(new PopupMenu.OnDismissListener()
				{

					@Override
					public void onDismiss(PopupMenu arg0)
					{
						arg0.dismiss();
					}

				});
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
				{
					public boolean onMenuItemClick(MenuItem item)
					{
						switch (item.getItemId())
						{

							case R.id.maimenu:
								startActivity(new Intent(MaiProductsWise.this, MaiEventListwiseActivity.class));
								return true;

							case R.id.mdimenu:
								startActivity(new Intent(MaiProductsWise.this, MdaEventListwiseActivity.class));
								return true;

							case R.id.aboutmenu:
								startActivity(new Intent(MaiProductsWise.this, AboutActivity.class));
								return true;

							case R.id.whatnewmenu:
								startActivity(new Intent(MaiProductsWise.this, WhatNewActivity.class));
								return true;

							
							// Enquiry opens with empty event type and event name extras rather
							// than values from a selected row.
							case R.id.enquirymenu:
								Intent enquiry=new Intent(MaiProductsWise.this, EnquiryActivity.class);
								enquiry.putExtra("evetype", "");
								enquiry.putExtra("evenName", "");
								startActivity(enquiry);
								return true;
							case R.id.notificationmenu:
								startActivity(new Intent(MaiProductsWise.this, NotificationActivity.class));
								return true;
							case R.id.alertmenu:
								startActivity(new Intent(MaiProductsWise.this, AlertActivity.class));
								return true;
							case R.id.membermenu:
								startActivity(new Intent(MaiProductsWise.this, MemberActivity.class));
								return true;
							case R.id.uitcmenu:
								startActivity(new Intent(MaiProductsWise.this, UticListActivity.class));
								return true;
							case R.id.policy:
								startActivity(new Intent(MaiProductsWise.this, PolicyActivity.class));
								return true;
							// Returning false leaves unknown item ids unhandled by this listener.
							default:
								return false;

						}
					}
				});
				popup.inflate(R.menu.popupmenu);
				popup.show();
			}
		});

		// arg2 indexes the parallel lists directly; they match the adapter's row order because the
		// adapter is built from these same lists.
		eventdetails.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				Intent intent = new Intent(MaiProductsWise.this, ViewMaiActivity.class);
				intent.putExtra("evenName", eventname.get(arg2));
				intent.putExtra("evenType", evettype.get(arg2));
				Log.v("Event type", evettype.get(arg2));
				// This keeps the first 10 characters (the date part).
				// It throws if the value is shorter than 10 characters.
				rowStartDate = sdate.get(arg2).substring(0, 10);
				rowEndDate = edate.get(arg2).substring(0, 10);
				// Conversion runs on the trimmed date part only, so any time part never reaches
				// convertDate.
				rowStartDate = convertDate(rowStartDate);
				rowEndDate = convertDate(rowEndDate);
				intent.putExtra("start", rowStartDate);
				intent.putExtra("end", rowEndDate);
				intent.putExtra("pro", products.get(arg2));
				startActivity(intent);
			}
		});

	}


		// Reorders a dash-separated date into day/month/year
		private String convertDate(String date) 
		{
			// Splits on dashes and joins the parts in reverse, so aaaa-bb-cc becomes cc/bb/aaaa;
			// fewer than three parts throws ArrayIndexOutOfBoundsException, and any parts past the
			// third are dropped.
			String arrdata[]=date.split("-");
			String detdate1=arrdata[2]+"/"+arrdata[1]+"/"+arrdata[0];
			return detdate1;
		}

	private void checkInternet()
	{

		// Without a network the screen shows the connection alert and loads nothing, leaving the
		// spinner empty.
		boolean net = new NetworkChecking(MaiProductsWise.this).CheckInternet();
		if (net)
		{
			new GetProducts().execute();

		}
		else
		{
			showAlert();
		}
	}

	private void showAlert()
	{
		new AlertConnectionMessage(MaiProductsWise.this).AlertDialogShow("unsuccess");

	}

	public class GetProducts extends AsyncTask<String, Void, String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// This dialog cannot be cancelled, so the user waits until the product list arrives.
			progressDialog = new ProgressDialog(MaiProductsWise.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Loading data...");
			progressDialog.show();
			produtList = new ArrayList<String>();
			produtList.clear();
			// Placeholder at position 0; choosing it makes GetProductValue show every MAI event
			// instead of one product.
			produtList.add("Select Product");
		}

		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				ServerConnection servercon = new ServerConnection();
				connection = servercon.getConnection();
				stmt = connection.createStatement();

				// Only MAI events that have a start date and are not marked deleted; distinct, so
				// each product name appears once.
				rset = stmt.executeQuery("select distinct Displayproduct from Events where Sdate is not null and deletestatus='notdelete' And Eventtype ='MAI'");

				while (rset.next())
				{
					produtList.add(rset.getString("Displayproduct"));
					Log.v("Displayproduct = ", rset.getString("Displayproduct"));
				}
				rset.close();
				stmt.close();
				connection.close();
				// The return value is a status string that onPostExecute compares against
				// "success" and "unsuccess".
				return "success";
			}
			catch (Exception e)
			{
				e.printStackTrace();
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
				// adding for first spinner
				dataAdapter = new ArrayAdapter<String>(MaiProductsWise.this, R.layout.simple_spinner_item, produtList);

				dataAdapter.setDropDownViewResource(R.layout.simple_spinner_item);
				dataAdapter.notifyDataSetChanged();
				// The spinner is wired only after a successful load. Setting its adapter makes it
				// report its initial selection, position 0, which triggers the all-events load.
				spinner1 = (Spinner) findViewById(R.id.spinner);
				spinner1.setOnItemSelectedListener(MaiProductsWise.this);
				spinner1.setAdapter(dataAdapter);
				// The right arrow appears only once products have loaded.
				arrright.setVisibility(View.VISIBLE);

			}
			if (result.equals("unsuccess"))
			{

				showAlert();
			}

		}

	}

	public class GetProductValue extends AsyncTask<String, Void, String>
	{
		@Override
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
			progressDialog = new ProgressDialog(MaiProductsWise.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Unlike the product dialog, this one can be dismissed with Back; that only hides the
			// dialog, and the task keeps running.
			progressDialog.setCancelable(true);
			progressDialog.setIcon(R.drawable.logo);
			progressDialog.setMessage("Loading data...");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params)
		{
			// Every event list is emptied together so that all of them stay the same length.
			eventname.clear();
			sdate.clear();
			edate.clear();
			products.clear();
			countryName.clear();
			evettype.clear();
			CircularAttachment.clear();
			try
			{
				ServerConnection servercon = new ServerConnection();
				connection = servercon.getConnection();
				stmt = connection.createStatement();

				// The placeholder runs the unfiltered SQL built in onItemSelected. Any other value
				// is bound as a parameter, so product names containing quotes need no escaping.
				if (item.equals("Select Product"))
				{
					rset = stmt.executeQuery(allproduct);
					Log.v("inside all produ", "yeah");

				}
				else
				{

					stmt.close();
					PreparedStatement productStatement = connection.prepareStatement("select Eventtype,original,id,nameoftheevent,CountryName,Sdate,Edate,Displayproduct from Events where Displayproduct=? and Sdate is not null and deletestatus='notdelete' and Eventtype='MAI' order by Sdate asc");
					productStatement.setString(1, item);
					// stmt now refers to the prepared statement, so the close in the success
					// branch closes it.
					stmt = productStatement;
					rset = productStatement.executeQuery();

				}
				// Each row appends one entry to every list, which keeps indices aligned across
				// them.
				while (rset.next())
				{
					evettype.add(rset.getString("Eventtype"));
					
					countryName.add(rset.getString("countryName"));
					eventname.add(rset.getString("nameoftheevent"));
					sdate.add(rset.getString("Sdate"));
					edate.add(rset.getString("Edate"));
					products.add(rset.getString("Displayproduct"));
				
					CircularAttachment.add(rset.getString("original"));
				}

				// No rows returns "Empty", which onPostExecute reports as No Record Found instead
				// of the connection alert.
				if (edate.isEmpty())
				{
					return "Empty";
				}
				else
				{
					rset.close();
					stmt.close();
					connection.close();
					return "success";
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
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

				// The adapter gets the lists themselves, the same ones the item-click handler
				// reads by position.
				eventdetailadapter = new MaiEventDetailsAdapter(MaiProductsWise.this, eventname, sdate, edate, products, CircularAttachment,evettype,countryName);
				eventdetails.setAdapter(eventdetailadapter);
			}
			else if (result.equals("unsuccess"))
			{
				showAlert();
			}
			else
			{

				// Reached only for "Empty", the third status doInBackground can return.
				AlertDialog alertDialog = new AlertDialog.Builder(MaiProductsWise.this).create();

				// Setting Dialog Title
				alertDialog.setTitle("CLE");

				// Setting Dialog Message
				alertDialog.setMessage("No Record Found");

				// Setting Icon to Dialog
				alertDialog.setIcon(R.drawable.newlogo);

				// Setting OK Button
				alertDialog.setButton("OK", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.cancel();
					}
				});
				// Showing Alert Message
				alertDialog.show();
			}

		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// Text of the chosen spinner row; position 0 is the "Select Product" placeholder.
		item = parent.getItemAtPosition(position).toString();

		if (eventdetailadapter != null)
		{

			// Empties the previous result before the new load starts.
			eventdetailadapter.clear();

		}

		if (item.equals("Select Product"))
		{
			// Selects the same columns as the per-product query, so one row loop reads either
			// result.
			allproduct = "select id, Eventtype,original,nameoftheevent,CountryName,Sdate,Edate,Displayproduct from Events where  Sdate is not null and deletestatus='notdelete' and Eventtype='MAI' order by Sdate asc";

			// Both branches start a fresh task, whose onPreExecute cancels any earlier one still
			// recorded in loading.
			new GetProductValue().execute();
		}
		else
			new GetProductValue().execute();
	}

	// Nothing happens when the selection empties, so the list keeps its last rows.
	@Override
	public void onNothingSelected(AdapterView<?> arg0)
	{

	}

}
