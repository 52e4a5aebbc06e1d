/*
 * Shows events of type MAI, read straight from a database over JDBC, with a spinner that narrows
 * the list to one event name. On create, a network check starts GetEvents, which adds the distinct
 * event names to the spinner list after a fixed "Select Event" entry. Once the spinner has its
 * adapter and listener, its selection reaches onItemSelected, which starts GetEventValue to fill
 * seven parallel lists and bind them to a MaiEventDetailsAdapter. Tapping a row opens
 * ViewMaiActivity with that row's name, type, reformatted dates and products. Both tasks share the
 * connection, statement and result set fields.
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
public class MaiAllEventwise extends Activity  implements AdapterView.OnItemSelectedListener{
	/**
	 * The latest GetEventValue started; the next one's onPreExecute cancels it before taking its
	 * place.
	 */
	GetEventValue loading;

	/**
	 * The tapped row's dates in day/month/year form, set just before ViewMaiActivity starts.
	 */
	protected String rowEndDate;
	protected String rowStartDate;

	/**
	 * Shared by both background tasks; each task reassigns them, so they hold whatever the last
	 * query opened.
	 */
	public Statement stmt;
	public ResultSet rset;

	ImageView arrright, arrleft;
	/**
	 * Index i of eventname, evettype, countryName, sdate, edate, products and CircularAttachment
	 * describes the same database row, so all seven are cleared and appended together; eventList
	 * instead feeds the spinner.
	 */
	List<String> evettype,eventname, countryName ,sdate , edate ,products,CircularAttachment,eventList;
	MaiEventDetailsAdapter maieventdetailadapter;
	ListView eventdetails;
	public Connection connection;
	HorizontalScrollView hsv;
	int irow=0,colun_count;
	ArrayAdapter<String> dataAdapter;
	Spinner spinner1;
	RelativeLayout data;
	/**
	 * allvent is the all-events query, assigned only when "Select Event" is chosen; item is the
	 * spinner text and decides which query GetEventValue runs.
	 */
	String allvent,item;
	private ProgressDialog progressDialog;
	Context context;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mai_all_event_wise);
		
		context = getApplicationContext();
		
		evettype = new ArrayList<String>();
		eventname =new ArrayList<String>();
		countryName = new ArrayList<String>();
		sdate = new ArrayList<String>();
		edate = new ArrayList<String>();
		products = new ArrayList<String>();
		CircularAttachment = new ArrayList<String>();
		eventList = new ArrayList<String>();
		
		eventdetails=(ListView) findViewById(R.id.listView);
		arrleft = (ImageView) findViewById(R.id.imageView1);
		arrright = (ImageView) findViewById(R.id.imageView2);
		hsv = (HorizontalScrollView) findViewById(R.id.horilist);
		
		// Index 0 is fixed; onItemSelected treats this exact text as "show every event", and
		// database names are appended after it.
		eventList.add("Select Event");
		// Without a network only the connection alert shows, and the spinner and list stay empty.
		checkInternet();
		
		arrright.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moves the scroll position 1000 pixels right with animation, then swaps the
				// arrows so only the way back is offered.
				hsv.smoothScrollTo(hsv.getScrollX()+1000, hsv.getScrollY());
				Log.v("inside image click", "yeah");
				arrright.setVisibility(View.INVISIBLE);
				arrleft.setVisibility(View.VISIBLE);
			}
		});

		arrleft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The left arrow jumps back at once, without animation, and restores the right
				// arrow.
				hsv.scrollTo(hsv.getScrollX()-1000, hsv.getScrollY());
				arrleft.setVisibility(View.INVISIBLE);
				arrright.setVisibility(View.VISIBLE);
			}
		});

		TextView home = (TextView) findViewById(R.id.hometext);
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MaiAllEventwise.this,HomeLeatherActivity.class);
				// NEW_TASK with CLEAR_TASK removes every activity in the current task, so the home
				// screen becomes the only one in it.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}

		});

		TextView home2 = (TextView) findViewById(R.id.hometext2);;
		home2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}

		});


		// This layout is found by the support library's home id, not by an id from the app's own
		// resources.
		RelativeLayout homed = (RelativeLayout) findViewById(android.support.v7.appcompat.R.id.home);
		homed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MaiAllEventwise.this,HomeLeatherActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		});

		RelativeLayout menu = (RelativeLayout) findViewById(R.id.menu);
		
		menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new popup is built on every tap, anchored to the tapped menu view.
				PopupMenu popup = new PopupMenu(MaiAllEventwise.this,v);
				popup.setOnDismissListener(new PopupMenu.OnDismissListener() {

					@Override 
					public void onDismiss(PopupMenu menu) {  
						menu.dismiss();
					}
				});

				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						// Each known entry opens its screen above this one and returns true; any
						// other id returns false, so the click is not consumed.
						switch (item.getItemId()) {
						case R.id.membermenu:
							Intent inte = new Intent(MaiAllEventwise.this,MemberActivity.class);
							startActivity(inte);
							return true;
						case R.id.mdimenu:
							Intent inte1 = new Intent(MaiAllEventwise.this,MdaEventListwiseActivity.class);
							startActivity(inte1);
							return true;
						case R.id.maimenu:
							Intent inte2 = new Intent(MaiAllEventwise.this,MaiEventListwiseActivity.class);
							startActivity(inte2);
							return true;
						case R.id.uitcmenu:
							Intent inte3 = new Intent(MaiAllEventwise.this,UticListActivity.class);
							startActivity(inte3);
							return true;
						case R.id.alertmenu:
							Intent inte4 = new Intent(MaiAllEventwise.this,AlertActivity.class);
							startActivity(inte4);
							return true;
						case R.id.enquirymenu:
							Intent inte5 = new Intent(MaiAllEventwise.this,EnquiryActivity.class);
							// No event is chosen from this menu, so the enquiry screen gets empty
							// type and name extras.
							inte5.putExtra("evetype", "");
							inte5.putExtra("evenName","");
							startActivity(inte5);
							return true;
						case R.id.aboutmenu:
							Intent inte6 = new Intent(MaiAllEventwise.this,AboutActivity.class);
							startActivity(inte6);
							return true;
						case R.id.notificationmenu:
							Intent inte7 = new Intent(MaiAllEventwise.this,NotificationActivity.class);
							startActivity(inte7);
							return true;
						case R.id.whatnewmenu:
							Intent inte8 = new Intent(MaiAllEventwise.this,WhatNewActivity.class);
							startActivity(inte8);
							return true;
						case R.id.policy:
							Intent inte9 = new Intent(MaiAllEventwise.this,PolicyActivity.class);
							startActivity(inte9);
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
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {

					Intent intent = new Intent(MaiAllEventwise.this,ViewMaiActivity.class);
					// position indexes the parallel lists directly, which holds only while the
					// shown adapter was built from these same lists.
					intent.putExtra("evenName", eventname.get(position));
					intent.putExtra("evenType", evettype.get(position));
					Log.v("Event type", evettype.get(position));
					// The date text must have at least 10 characters, or substring throws. A null
					// date throws as well. Only the leading date part is kept; the time is
					// dropped.
					rowStartDate =sdate.get(position).substring(0, 10);
					rowEndDate =edate.get(position).substring(0, 10);
					// For example YYYY-MM-DD becomes DD/MM/YYYY.
					rowStartDate = convertDate(rowStartDate);
					rowEndDate = convertDate(rowEndDate);
					intent.putExtra("start", rowStartDate);	
					intent.putExtra("end", rowEndDate);
					intent.putExtra("pro", products.get(position));
					startActivity(intent);

				}});	

		 
	}


	// Turns a "year-month-day" date into "day/month/year"
	private String convertDate(String date) {
		// Input must have at least two dashes, or split[2] throws ArrayIndexOutOfBoundsException;
		// any parts after the third are ignored.
		String[] split = date.split("-");
		date = (split[2]+"/"+split[1]+"/"+split[0]);
		
		return date;
	}





	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
	        long id) {
		// The spinner text, not its position, picks the query; the background task reads this
		// field later, not a copy.
		item = parent.getItemAtPosition(pos).toString();
		// Empties the current adapter before a reload starts.
		if( maieventdetailadapter != null) {
			maieventdetailadapter.clear();
		}
		if(item.equals("Select Event")){
			// All non-deleted MAI events that have a start date, earliest first.
			allvent="select id,Eventtype, original,nameoftheevent,CountryName,Sdate,Edate,Displayproduct from Events  where deletestatus='notdelete' and Sdate is not null and EventType = 'MAI'   order by Sdate asc";
			new GetEventValue().execute();
		}
		else{
			new GetEventValue().execute();
		}
	}


	/**
	 * Fills the spinner list once with the distinct MAI event names, behind a dialog the user
	 * cannot dismiss.
	 */
	public class GetEvents extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(MaiAllEventwise.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Loading data...");
			progressDialog.setIcon(R.drawable.logo);
			progressDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {

			try {
				
				ServerConnection connect = new ServerConnection();
				connection = connect.getConnection();
				stmt =connection.createStatement();
				// Names are appended after "Select Event", so running this task again would repeat
				// them in the spinner.
				rset=stmt.executeQuery("select  distinct nameoftheevent from Events where Sdate is not null and deletestatus='notdelete'  and EventType ='MAI'");
				while(rset.next())
				{
					eventList.add(rset.getString("nameoftheevent"));
					Log.v("in while", eventList.get(1));
				}
				rset.close();
				stmt.close();
				connection.close();
				return "success";
			} catch (Exception e) {
				e.printStackTrace();
				return "unsuccess";

			} finally {
				// Closes the connection on the failure path too, since the closes inside the try
				// are skipped when an exception is thrown.
				ServerConnection.close(connection);
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			if(result.equals("success")){
				// The same layout is used for the closed spinner and for its drop-down rows.
				dataAdapter = new ArrayAdapter<String>(MaiAllEventwise.this,R.layout.simple_spinner_item,eventList);
				dataAdapter.setDropDownViewResource(R.layout.simple_spinner_item);
				dataAdapter.notifyDataSetChanged();
				spinner1 = (Spinner) findViewById(R.id.spinner);
				// The listener is set before the adapter, so the first selection, "Select Event"
				// at index 0, loads every event.
				spinner1.setOnItemSelectedListener(MaiAllEventwise.this);
				spinner1.setAdapter(dataAdapter);	
				// The right arrow appears only after the names load.
				arrright.setVisibility(View.VISIBLE);
			}else{
				// A failed name query shows the same connection alert as a missing network.
				showAlert();			}

		}

	}

	/**
	 * Loads rows for the current item into the parallel lists and shows them; doInBackground
	 * returns "success", "Empty" when no row matched, or "unsuccess" on any exception.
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
			maieventdetailadapter = null;
			eventdetails.setAdapter(null);
			progressDialog = new ProgressDialog(MaiAllEventwise.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Unlike GetEvents, this dialog can be dismissed by the user.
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
			products.clear();
			countryName.clear();
			evettype.clear();
			CircularAttachment.clear();

			try {
				Log.v("Event type ", "above connection");
				ServerConnection connect = new ServerConnection();
				connection = connect.getConnection();
				stmt =connection.createStatement();
				// item is read when the task runs, so the query follows whatever is selected at
				// that moment.
				if(item.equals("Select Event")){
					rset=stmt.executeQuery(allvent);
					Log.v("Event type", "select event");
				}
				else{
					// The plain statement is closed and replaced by a prepared one that binds the
					// name as a parameter; storing it in stmt lets the close below release it.
					stmt.close();
					PreparedStatement eventQuery = connection.prepareStatement("select  Eventtype,id,original,nameoftheevent,CountryName,Sdate,Edate,Displayproduct from Events where nameoftheevent=? and deletestatus='notdelete' and EventType = 'MAI'  order by Sdate asc");
					eventQuery.setString(1, item);
					stmt = eventQuery;
					rset = eventQuery.executeQuery();
				}
				while(rset.next())
				{	
					evettype.add(rset.getString("Eventtype"));
					countryName.add(rset.getString("countryName"));
					eventname.add(rset.getString("nameoftheevent"));	
					sdate.add(rset.getString("Sdate"));
					edate.add(rset.getString("Edate"));
					products.add(rset.getString("Displayproduct"));
					CircularAttachment.add(rset.getString("original"));	
					Log.v("Event type",rset.getString("Eventtype"));
				}
				// edate grows with every row, so an empty edate means zero rows; this return skips
				// the closes below and leaves the connection to the finally block.
				if(edate.isEmpty()){
					return "Empty";
				}
				else{
					Log.v("Event type", "is empty in else not empty");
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
			progressDialog.cancel();
			// Only a successful load builds a new adapter; the other two branches leave the list
			// detached as onPreExecute left it.
			if (result.equals("success")) {
				progressDialog.dismiss();
				Log.v("in succes  ", "in ne dialog");
				// The adapter takes the seven lists in the order its constructor expects, not the
				// order they are filled.
				maieventdetailadapter = new MaiEventDetailsAdapter(MaiAllEventwise.this, eventname,sdate, edate,products,CircularAttachment,evettype,countryName);
				eventdetails.setAdapter(maieventdetailadapter);
			}
			else if(result.equals("unsuccess")){
				progressDialog.dismiss();
				showAlert();
				Log.v("Errorjjjjj", "in net dialog");
			}
			else {
				progressDialog.dismiss();
				// Reached only for "Empty": the query ran but matched no row.
				AlertDialog alertDialog = new AlertDialog.Builder(MaiAllEventwise.this).create();
				alertDialog.setTitle("CLE");
				alertDialog.setMessage("No Events Found ");
				alertDialog.setIcon(R.drawable.newlogo);
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling closes the message and leaves the empty list in place.
						dialog.cancel();
					}});
				alertDialog.show();

			}

		}

	}


	private void checkInternet() {

		// CheckInternet decides whether any database work starts at all.
		if (new NetworkChecking(MaiAllEventwise.this).CheckInternet()) {
			Log.v("Event type", "check net");
			new GetEvents().execute();
		}

		else
		{
			showAlert();
		} 	

	}


	private void showAlert() {
		// The same connection alert serves for a missing network and for any failed query.
		new AlertConnectionMessage(MaiAllEventwise.this).AlertDialogShow("unsuccess");

	}





	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}


}
