/*
 * Shows MDA-type events from the Events table, filtered by country, with a spinner of countries
 * above a list of matching events. On creation it checks connectivity and runs GetCountry, which
 * fills the spinner with distinct country names behind a leading "Select Country" entry. Each
 * spinner selection runs GetCountryValue, which queries the matching events on a background thread
 * into parallel lists that back the list adapter. Tapping a row reads those lists at the same
 * index and opens ViewMdaActivity with the event's name, type, reformatted dates and products,
 * while the header, home view and popup menu lead to the app's other screens.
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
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
public class MdaCountryWise extends Activity implements
		OnItemSelectedListener {
	/**
	 * The GetCountryValue task started most recently; each new one cancels this one before taking
	 * its place.
	 */
	GetCountryValue loading;
	Spinner spinner1;
	private ProgressDialog progressDialog;
	Context context;
	ListView eventdetails;
	/**
	 * Query text for all MDA events, assigned in onItemSelected only when "Select Country" is
	 * picked, which is the only case in which doInBackground reads it.
	 */
	String allcountry;
	/**
	 * The connection, statement and result set are shared by both tasks' background work and are
	 * reassigned on every run.
	 */
	public Connection connection;
	String item;
ArrayAdapter<String> dataAdapter;
public Statement stmt;
public ResultSet rset;
MdaEventDetailsAdapter eventdetailadapter;
/**
 * Parallel lists filled row by row in doInBackground, so index i in each list describes the same
 * event and matches list position i.
 */
List<String> evettype,CircularAttachment,countryName,eventname,sdate,edate,products,viewdetails,countryList;


@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_mda_country_table_);
	context = this.getApplicationContext();
	evettype = new ArrayList<String>();
	 countryName = new ArrayList<String>();
	 eventname = new ArrayList<String>();
	 sdate=new ArrayList<String>();
	 edate = new ArrayList<String>();
	 products=new ArrayList<String>();
	 viewdetails = new ArrayList<String>();
	 CircularAttachment=new ArrayList<String>();
	eventdetails=(ListView)findViewById(R.id.listView);
	arrleft=(ImageView)findViewById(R.id.imageView1);
	arrright=(ImageView)findViewById(R.id.imageView2);
	hsv = (HorizontalScrollView) findViewById(R.id.horilist);
	// Starts the country load, or shows the connection alert if there is no network.
	checkInternet();
	arrright.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// Moves 1000 pixels right with animation, for example from scroll 0 to 1000, and the
			// view clamps the value at its end; the arrows then swap so only the left one shows.
			hsv.smoothScrollTo(hsv.getScrollX()+1000, hsv.getScrollY());
			Log.v("inside image click","yeah");
			arrright.setVisibility(View.GONE);
			arrleft.setVisibility(View.VISIBLE);
		}
	});
	arrleft.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// Jumps back 1000 pixels without animation, clamped at 0, and shows the right arrow
			// again.
			hsv.scrollTo(hsv.getScrollX()-1000, hsv.getScrollY());
			arrleft.setVisibility(View.GONE);
			arrright.setVisibility(View.VISIBLE);
		}
	});
	final TextView header=(TextView)findViewById(R.id.hometext);
	 header.setOnClickListener(new OnClickListener() {
		 
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(MdaCountryWise.this,HomeLeatherActivity.class);
			// NEW_TASK together with CLEAR_TASK clears the current task, so the home screen
			// becomes its root and back does not return here.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			
		}
	});
	 final TextView subhead=(TextView)findViewById(R.id.hometext2);
	 subhead.setOnClickListener(new OnClickListener() {
		 
		@Override
		public void onClick(View v) {
			onBackPressed();
			
		}
	});
 // The home button is looked up by an id from the appcompat library, not from this app's
 // resources.
 RelativeLayout home=(RelativeLayout)findViewById(android.support.v7.appcompat.R.id.home);
 home.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		 Intent intent=new Intent(MdaCountryWise.this,HomeLeatherActivity.class);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
         startActivity(intent);
	}
});	
 
 RelativeLayout menuleft=(RelativeLayout)findViewById(R.id.menu);
 menuleft.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		
		PopupMenu popupMenu = new PopupMenu(MdaCountryWise.this, v);
		popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {

			@Override
			public void onDismiss(PopupMenu menu) {
				menu.dismiss();
			}
		});
	  popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){
		  public boolean onMenuItemClick(MenuItem item){
			  switch (item.getItemId()) {
              case R.id.maimenu:
                  startActivity(new Intent(MdaCountryWise.this,
                          MaiEventListwiseActivity.class));
                  return true;
              case R.id.mdimenu:
            	  startActivity(new Intent(MdaCountryWise.this,
                          MdaEventListwiseActivity.class));
                  return true;
              case R.id.alertmenu:
                  startActivity(new Intent(MdaCountryWise.this,
                          AlertActivity.class));
                  return true;
              case R.id.membermenu:
                  startActivity(new Intent(MdaCountryWise.this,
                          MemberActivity.class));
                  return true;
              case R.id.aboutmenu:
                  startActivity(new Intent(MdaCountryWise.this,
                          AboutActivity.class));
                  return true;
              case R.id.whatnewmenu:
                  startActivity(new Intent(MdaCountryWise.this,
                          WhatNewActivity.class));
                  return true;
              case R.id.enquirymenu:
            	
            	  Intent i=new Intent(MdaCountryWise.this,EnquiryActivity.class);
            	  // The enquiry screen gets an empty event type and name because no event is
            	  // chosen from this menu.
            	  i.putExtra("evetype","");
            	  i.putExtra("evenName","");
            	  startActivity(i); 

                return true;
              case R.id.uitcmenu:
            	  startActivity(new Intent(MdaCountryWise.this,
                          UticListActivity.class));
                  return true;
              case R.id.notificationmenu:
            	  startActivity(new Intent(MdaCountryWise.this,
                          NotificationActivity.class));
                  return true;
              case R.id.policy:
            	  startActivity(new Intent(MdaCountryWise.this,
                          PolicyActivity.class));
                  return true;
              default:
                  return false;
          }

			   
		  }
	  });
	  
	  // The menu is inflated after its listeners are set and just before it is shown.
	  popupMenu.inflate(R.menu.popupmenu);
		
		popupMenu.show();
		
		
	}
});
 eventdetails.setOnItemClickListener(new OnItemClickListener() {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent intent=new Intent(MdaCountryWise.this,ViewMdaActivity.class);
		// pos indexes every parallel list, which works because GetCountryValue adds one entry to
		// each list per row, in the same order.
		intent.putExtra("evenName", eventname.get(pos));
		intent.putExtra("evenType", evettype.get(pos));
		Log.v("Event type", evettype.get(pos));
		// Keeps the first 10 characters of the stored start date, so a value shorter than that, or
		// a null, throws here. For example, "2019-03-05 10:00:00" becomes "2019-03-05" before the
		// format change.
		rowStartDate=sdate.get(pos).substring(0, 10);
		// The end date follows the same 10-character rule as the start date.
		rowEndDate=edate.get(pos).substring(0, 10);
		
		// For example, "2019-03-05" splits into 2019, 03 and 05 and becomes "05/03/2019".
		rowStartDate = convertDate(rowStartDate);
		rowEndDate = convertDate(rowEndDate);

		intent.putExtra("start",rowStartDate);
		intent.putExtra("end",rowEndDate);
		intent.putExtra("pro", products.get(pos));
		startActivity(intent);
	}
});
}
int irow = 0;
int colun_count;

ImageView arrleft, arrright;
HorizontalScrollView hsv;

/**
 * Both fields keep the dates of the last tapped row after conversion.
 */
protected String rowEndDate;

protected String rowStartDate;


private void showAlert() {
	AlertConnectionMessage alertMessage = new AlertConnectionMessage(this);
	alertMessage.AlertDialogShow("unsuccess");

}

/**
 * The event list depends on this: without a network the spinner never gets an adapter, so no
 * selection and no event load can happen.
 */
public void checkInternet() {
	NetworkChecking nw = new NetworkChecking(this);
	if (nw.CheckInternet()) {
		new GetCountry().execute();
	} else {
		showAlert();
	}
}

@Override
public void onItemSelected(AdapterView<?> parent, View view, int position,
		long id) {
	// Stored in a field because GetCountryValue's background thread reads it later to choose the
	// query and its parameter.
	item = parent.getItemAtPosition(position).toString();
	 // Calls clear on the adapter from the previous load, if there was one, before the new load
	 // starts.
	 if (eventdetailadapter != null) {
			eventdetailadapter.clear();
		}
	// Both branches start a load; only the all-countries case needs its query text set first,
	// because the single-country query is built in doInBackground.
	if(item.equals("Select Country")){
		allcountry="select id,Eventtype, nameoftheevent,original,CountryName,Sdate,Edate,Displayproduct from Events  where deletestatus='notdelete' and EventType = 'MDA' order by Sdate asc";
		new GetCountryValue().execute();
	}else{
		new GetCountryValue().execute();
	}
}

@Override
public void onNothingSelected(AdapterView<?> parent) {

}
// Turns a "yyyy-MM-dd" date into "dd/MM/yyyy".
private String convertDate(String date) {
	// Expects exactly three dash-separated parts; an input with fewer than three throws, and any
	// part after the third is dropped.
	String[] parts=date.split("-");
	date=parts[2]+"/"+parts[1]+"/"+parts[0];
	return date;
}
/**
 * Loads the country names once and then wires the spinner, which sets off the first event load.
 */
public class GetCountry extends AsyncTask<String, Void, String> {

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(MdaCountryWise.this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Loading data...");
		progressDialog.show();
		
		 // A new list is built on each run, and the "Select Country" sentinel always sits at
		 // position 0; onItemSelected and GetCountryValue compare against that exact text.
		 countryList = new ArrayList<String>();
	 	 countryList.clear();
	 	 countryList.add("Select Country");
	}

	@Override
	protected String doInBackground(String... params) {
		try {
		
		ServerConnection sConn = new ServerConnection();
		connection = sConn.getConnection();
		stmt = connection.createStatement();
		rset = stmt
								.executeQuery("select  distinct CountryName from Events where CountryName is not null and deletestatus='notdelete' And Eventtype ='MDA'");
						while (rset.next()) {
							countryList.add(rset.getString("CountryName"));
						}			
						rset.close();
			stmt.close();
			connection.close();

			} catch (Exception e) {
				e.printStackTrace();
				// onPostExecute turns this result into the connection alert and leaves the spinner
				// without an adapter.
				return "unsuccess";
			
		} finally {
			// Runs on both the success and the failure path, so the connection is also handed to
			// ServerConnection.close after an exception.
			ServerConnection.close(connection);
		}
		return "success";
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		if (result.equals("success")) {
			Log.v("above","adapter");
			dataAdapter = new ArrayAdapter<String>(MdaCountryWise.this,R.layout.simple_spinner_item, countryList);
			dataAdapter.setDropDownViewResource(R.layout.simple_spinner_item);
			dataAdapter.notifyDataSetChanged();
			spinner1 = (Spinner) findViewById(R.id.spinner);
			// The listener is set before the adapter, so the spinner's initial selection of
			// "Select Country" reaches onItemSelected and loads all MDA events.
			spinner1.setOnItemSelectedListener(MdaCountryWise.this);
			spinner1.setAdapter(dataAdapter);
			arrright.setVisibility(View.VISIBLE);
		} else {
			showAlert();
		}
		
	}
}
public class GetCountryValue extends AsyncTask<String, Void, String> {

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// A new load cancels one still running, and the list lets go of its rows. doInBackground
		// clears the lists after any earlier load's background work, so two loads' rows never mix.
		if (loading != null) {
			loading.cancel(false);
		}
		loading = this;
		eventdetailadapter = null;
		eventdetails.setAdapter(null);
		progressDialog = new ProgressDialog(MdaCountryWise.this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Unlike the country load, this dialog can be dismissed with back while the query runs.
		progressDialog.setCancelable(true);
		progressDialog.setMessage("Loading data...");
		progressDialog.setIcon(R.drawable.logo);
		progressDialog.show();
	}

	@Override
	protected String doInBackground(String... params) {
		// The lists are emptied on the background thread before the new rows are added.
		evettype.clear();
		CircularAttachment.clear();
		eventname.clear();
		sdate.clear();
		edate.clear();
		products.clear();
		countryName.clear();
	try{
	ServerConnection sConn = new ServerConnection();
	connection = sConn.getConnection();
	stmt = connection.createStatement();
	// "Select Country" runs the stored all-countries query; any other entry is bound as a
	// parameter of a prepared query that has the same filters and ordering.
	if(item.equals("Select Country")){
		rset = stmt.executeQuery(allcountry);
	}else{
	 PreparedStatement countryStmt = connection.prepareStatement("select  Eventtype,id,original, nameoftheevent,CountryName,Sdate,Edate,Displayproduct from Events where CountryName=?  and Eventtype='MDA' and deletestatus='notdelete' order by Sdate asc");
	 countryStmt.setString(1, item);
	 // The plain statement is closed and replaced, so the later stmt.close closes the prepared
	 // statement instead.
	 stmt.close();
	 stmt = countryStmt;
	 rset = countryStmt.executeQuery();
	}
	while (rset.next()) {
		evettype.add(rset.getString("Eventtype"));
		countryName.add(rset.getString("countryName"));
		eventname.add(rset.getString("nameoftheevent"));
		sdate.add(rset.getString("Sdate"));
		edate.add(rset.getString("Edate"));
		products.add(rset.getString("Displayproduct"));
		CircularAttachment.add(rset.getString("original"));
		Log.v("name", rset.getString("nameoftheevent"));
	}
	// No rows means the end-date list stays empty; the early return still passes through finally,
	// which closes the connection.
	if(edate.isEmpty()){
		return "Empty";
	}
	
		connection.close();
	
	stmt.close();
	rset.close();
	}catch(Exception e){
		e.printStackTrace();
		return "unsuccess";
	} finally {
		ServerConnection.close(connection);
	}
	return "success";
	}
	
	@Override
	protected void onPostExecute(String results) {
		super.onPostExecute(results);
		progressDialog.dismiss();
		// The new adapter wraps the same lists, so the row order and tap positions match.
		if(results.equals("success")){
			eventdetailadapter = new MdaEventDetailsAdapter(MdaCountryWise.this, eventname, sdate, edate,products,CircularAttachment,evettype, countryName);
	 		eventdetails.setAdapter(eventdetailadapter);
		} else if (results.equals("unsuccess")) {
			
			showAlert();
			
		}else{
			progressDialog.dismiss();
			eventdetails.setAdapter(eventdetailadapter);
	 		AlertDialog alert = new AlertDialog.Builder(MdaCountryWise.this).create();
	 		alert.setTitle("CLE");
	 		alert.setMessage("No Record Found");
	 		alert.setIcon(R.drawable.newlogo);
	 		// OK only cancels the dialog and leaves the screen on the empty list.
	 		alert.setButton("OK",  new DialogInterface.OnClickListener() {
	 	         public void onClick(final DialogInterface dialog, final int which) {
	 	            dialog.cancel();
	 	         }
	 	      });
	 		alert.show();
	 		
		}
		
	}
}
}
