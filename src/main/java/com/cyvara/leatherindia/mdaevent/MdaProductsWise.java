/*
 * Shows MDA events from the Events table, filtered by the product chosen in a spinner, and opens a
 * detail screen for a tapped event. On start it checks the network, then GetProducts reads the
 * distinct Displayproduct values into the spinner behind a leading "Select Product" entry. Each
 * spinner choice runs GetProductValue, which refills seven parallel lists (one entry per row, same
 * index in each) with either all MDA events or those of one product, and hands them to
 * MdaEventDetailsAdapter. A tap on a row reads those lists at the tapped index and passes the
 * name, type, reformatted dates and product to ViewMdaActivity. Both tasks share the connection,
 * statement and result-set fields, while the popup menu and header links open the app's other
 * screens.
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
import android.view.MenuInflater;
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
public class MdaProductsWise extends Activity implements AdapterView.OnItemSelectedListener{
	/**
	 * The most recently started product load; a newer GetProductValue cancels it before taking its
	 * place.
	 */
	GetProductValue loading;

	Spinner spinner1;
	private ProgressDialog progressDialog;
	public Connection connection = null;
	public ResultSet rset = null;
	public Statement stmt = null;
	ArrayAdapter<String> dataAdapter;
	int irow=0;
	protected String rowStartDate;
	protected String rowEndDate;
	/**
	 * Spinner entries: the "Select Product" placeholder first, then each distinct product read by
	 * GetProducts.
	 */
	List<String> produtList;
	Context context;
	/**
	 * countryName, evettype, eventname, sdate, edate and products, together with
	 * CircularAttachment, are parallel: index i in each holds one column of the same event row,
	 * filled in query order by GetProductValue and read by position in the row click handler.
	 */
	List<String> countryName;
	List<String> evettype;
	List<String> eventname;
	List<String> sdate;
	List<String> edate;
	List<String> products;
	List<String> viewdetails;
	ListView eventdetails;
	int colun_count;
	/**
	 * Text of the spinner entry last chosen; set on the UI thread in onItemSelected and read by
	 * GetProductValue's background work to pick its query.
	 */
	String item;
	/**
	 * SQL for all MDA events; assigned only when "Select Product" is chosen, which is also the
	 * only case in which GetProductValue runs it.
	 */
	String allproduct;
	HorizontalScrollView hsv;
	ImageView arrleft,arrright;
	public ArrayList<String> CircularAttachment;
	MdaEventDetailsAdapter eventdetailadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mda_products_wise);
		context= getApplicationContext(); 
		evettype = new ArrayList<String>();
		countryName = new ArrayList<String>();
		eventname=new ArrayList<String>();
		sdate=new ArrayList<String>();
		edate=new ArrayList<String>();
		products=new ArrayList<String>();
		viewdetails=new ArrayList<String>();

		eventdetails=(ListView)findViewById(R.id.listView);
		arrleft = (ImageView)findViewById(R.id.imageView1);
		arrright = (ImageView)findViewById(R.id.imageView2);
		hsv = (HorizontalScrollView)findViewById(R.id.horilist);

		
		CircularAttachment = new ArrayList<String>();
		
			// The spinner gets its listener only when GetProducts succeeds, so nothing else on the
			// screen loads before this call's result.
			checkInternet();
	
		
		arrright.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// Scrolls 1000 pixels right; smoothScrollTo stops at the content edge, so a short
				// list just reaches its end, and the arrows swap so only the left one shows.
				hsv.smoothScrollTo(hsv.getScrollX() + 1000, hsv.getScrollY());
				
				Log.v("inside image click","yeah");
				arrright.setVisibility(View.GONE);
				arrleft.setVisibility(View.VISIBLE);
			}
		});
		// This will listen and handle the Left arrow scroll by click
		arrleft.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				hsv.smoothScrollTo(hsv.getScrollX() - 1000, hsv.getScrollY());
				arrleft.setVisibility(View.GONE);
				arrright.setVisibility(View.VISIBLE);

			}
		});
		TextView home = (TextView)findViewById(R.id.hometext);
		home.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0) 
			{
				Intent i = new Intent(MdaProductsWise.this,HomeLeatherActivity.class);
				// These flags start Home in a fresh task and clear the back stack, so Back from
				// Home does not return here.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);

			}
		});
		TextView back = (TextView)findViewById(R.id.hometext2);
		back.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0) 
			{
				// The header back text behaves like the system Back key.
				onBackPressed() ;
			}
		});
		RelativeLayout home1 = (RelativeLayout)findViewById(R.id.home);
		home1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0) 
			{
				Intent i = new Intent(MdaProductsWise.this,HomeLeatherActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);

			}
		});

		//================================== Menu popup===========================================
		RelativeLayout popup = (RelativeLayout)findViewById(R.id.menu);
		popup.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {

				// A new PopupMenu is built on every tap, anchored to the tapped view, and inflated
				// from R.menu.popupmenu just before it is shown.
				PopupMenu menu = new PopupMenu(MdaProductsWise.this, v);

				menu.setOnDismissListener(new PopupMenu.OnDismissListener() {

					public void onDismiss(PopupMenu menu) {
						menu.dismiss();	}
				});
				menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {
						switch(item.getItemId()){
						case R.id.whatnewmenu: 
							Intent l = new Intent(MdaProductsWise.this,WhatNewActivity.class);
							startActivity(l);
							return true;
						case R.id.mdimenu:
							Intent m = new Intent(MdaProductsWise.this,MdaEventListwiseActivity.class);
							startActivity(m);
							return true;
							
						case R.id.uitcmenu: 
							Intent imenu = new Intent(MdaProductsWise.this,UticListActivity.class);
							startActivity(imenu);
							return true;
						case R.id.membermenu: 
							Intent memenu = new Intent(MdaProductsWise.this,MemberActivity.class);
							startActivity(memenu);
							return true;
						case R.id.alertmenu: 
							Intent alert = new Intent(MdaProductsWise.this,AlertActivity.class);
							startActivity(alert);
							return true;
						case R.id.enquirymenu: 
							Intent enquiry = new Intent(MdaProductsWise.this,EnquiryActivity.class);
							// Enquiry gets an empty event type and name, since this request does
							// not come from a particular event.
							enquiry.putExtra("evetype", "");
							enquiry.putExtra("evenName", "");
							startActivity(enquiry);
							return true;
						case R.id.notificationmenu: 
							Intent notify = new Intent(MdaProductsWise.this,NotificationActivity.class);
							startActivity(notify);
							return true;
						case R.id.aboutmenu: 
							Intent about = new Intent(MdaProductsWise.this,AboutActivity.class);
							startActivity(about);
							return true;
						case R.id.maimenu:
							Intent maintent = new Intent(MdaProductsWise.this,MaiEventListwiseActivity.class);
							startActivity(maintent);
							return true;
						case R.id.policy: 
							Intent policy = new Intent(MdaProductsWise.this,PolicyActivity.class);
							startActivity(policy);
							return true;

						}

						// Ids not handled above return false, so the menu treats the click as not
						// consumed.
						return false;
					}
				}); 
				MenuInflater inflater = menu.getMenuInflater();
				inflater.inflate(R.menu.popupmenu, menu.getMenu());
				menu.show();
			}
		});

		eventdetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> items, View v, int position, long rowid) {

				// position is used directly as the index into the parallel lists filled by the
				// last load.
				Intent view = new Intent(MdaProductsWise.this,ViewMdaActivity.class);
				view.putExtra("evenName", eventname.get(position));
				view.putExtra("evenType", evettype.get(position));
				Log.v("Event type",evettype.get(position));

				// Sdate and Edate come back as text, and the first 10 characters are taken before
				// reformatting. A value shorter than 10 characters throws
				// StringIndexOutOfBoundsException here. A null date throws NullPointerException.
				rowStartDate = sdate.get(position).substring(0, 10);
				rowEndDate = edate.get(position).substring(0, 10);
				// The first ten characters of each date, in year-month-day form, are turned into
				// day/month/year before being passed on.
				rowStartDate= convertDate(rowStartDate);
				rowEndDate= convertDate(rowEndDate);
				view.putExtra("start", rowStartDate);
				view.putExtra("end", rowEndDate);
				view.putExtra("pro", products.get(position));

				startActivity(view);
			}
		});

	}
	/**
	 * Splits on "-" and reverses the three parts, so "YYYY-MM-DD" becomes "DD/MM/YYYY"; input with
	 * fewer than two dashes throws ArrayIndexOutOfBoundsException, and parts after the third are
	 * dropped.
	 */
	private String convertDate(String date) {

		String[] datesp=date.split("-");
		String syearc=datesp[0];
		String smonthc=datesp[1];
		String sdatec=datesp[2];

		return sdatec+"/"+smonthc+"/"+syearc;
	}

	private void checkInternet() {

		// With a connection GetProducts fills the spinner; without one only the connection alert
		// appears and the screen stays empty.
		NetworkChecking net = new NetworkChecking(MdaProductsWise.this);
		// Check for Internet Connection

		if (net.CheckInternet()) {

			new GetProducts().execute();

		} else {
			showAlert();
		}

	}

	private void showAlert() {

		AlertConnectionMessage alt = new AlertConnectionMessage(MdaProductsWise.this);
		// "unsuccess" is the same code both tasks return on failure.
		alt.AlertDialogShow("unsuccess");

	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

		//==========Showing product wise
		item = parent.getItemAtPosition(position).toString();
		// Old rows are dropped from the adapter before the next load begins.
		if (null!= eventdetailadapter) {
			eventdetailadapter.clear();
		}

		if(item.equals("Select Product"))
		{
			// The placeholder means every MDA event that has a start date and is not deleted,
			// oldest start first; the query is stored for doInBackground to run.
			allproduct="select id, Eventtype,original,nameoftheevent,CircularAttachment,CountryName,Sdate,Edate,Displayproduct from Events where "
					+ " Sdate is not null and deletestatus='notdelete' and Eventtype='MDA' order by Sdate asc";	
			new GetProductValue().execute();

		}

		else{
			// Any other entry is a product name, which doInBackground binds into a prepared query.
			new GetProductValue().execute();
		}

	}
	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}
	// get Products from Server Connection 
	public class GetProducts extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() { 
			super.onPreExecute();
			//connection process begins here ====================
			progressDialog = new ProgressDialog(MdaProductsWise.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Loading data...");
			progressDialog.show();
			// The placeholder goes in first so it is spinner position 0 and therefore the default
			// choice.
			produtList = new ArrayList<String>();
			produtList.clear();
			produtList.add("Select Product");

		}

		@Override
		protected String doInBackground(String... params) {
			try {
				
				ServerConnection db = new ServerConnection();  
				connection = db.getConnection();
				stmt = connection.createStatement();

				// distinct lists each product once; with no order by, the spinner shows them in
				// whatever order the database returns.
				rset = stmt.executeQuery("select distinct Displayproduct from Events where Sdate is not null and deletestatus='notdelete' And "
						+ "Eventtype ='MDA'");
				while (rset.next()) {
						// Rows are added on the background thread; the adapter that reads
						// produtList is created only in onPostExecute.
						produtList.add(rset.getString("Displayproduct"));
				
					 Log.v("Displayproduct = ", rset.getString("Displayproduct"));

				}

				rset.close();
				stmt.close();
				connection .close();
				return "success";

			} catch (Exception e) {
				e.printStackTrace();
				return "unsuccess";
			} finally {
				// Every path hands the connection to ServerConnection.close, including the success
				// path that already closed it above.
				ServerConnection.close(connection);
			}
		}

		@Override
		protected void onPostExecute(String s) {

			super.onPostExecute(s);
			progressDialog.dismiss();
			if (s.equals("success")) {

				dataAdapter = new ArrayAdapter<String>(MdaProductsWise.this,
						R.layout.simple_spinner_item, produtList);
				dataAdapter
						.setDropDownViewResource(R.layout.simple_spinner_item);
				dataAdapter.notifyDataSetChanged();
				spinner1 = (Spinner) findViewById(R.id.spinner);
				// The listener is set before the adapter; once the adapter is set, the spinner
				// reports its first entry, "Select Product", so the full event list loads without
				// any user choice.
				spinner1.setOnItemSelectedListener(MdaProductsWise.this);

				spinner1.setAdapter(dataAdapter);
				// The right arrow appears only once products have loaded.
				arrright.setVisibility(View.VISIBLE);

				

			}

			if (s.equals("unsuccess")) {

				showAlert();
			}
		}
	}
	public class GetProductValue extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() { 
			super.onPreExecute();
			//connection process begins here ====================
			// A new load cancels one still running, and the list lets go of its rows. doInBackground
			// clears the lists after any earlier load's background work, so two loads' rows never mix.
			if (loading != null) {
				loading.cancel(false);
			}
			loading = this;
			eventdetailadapter = null;
			eventdetails.setAdapter(null);
			progressDialog = new ProgressDialog(MdaProductsWise.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Unlike GetProducts, this dialog can be dismissed with Back; with no cancel listener
			// set, that does not stop the task.
			progressDialog.setCancelable(true);
			progressDialog.setIcon(R.drawable.logo);
			progressDialog.setMessage("Loading data...");
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			// The lists are emptied first so a new selection replaces the rows instead of
			// appending to them.
			eventname.clear();
			sdate.clear();
			edate.clear();
			products.clear();
			countryName.clear();
			evettype.clear();
			CircularAttachment.clear();
			try {
				
				ServerConnection db = new ServerConnection();  
				connection = db.getConnection();
				stmt = connection.createStatement();

				if(item.equals("Select Product"))

				{
					rset = stmt.executeQuery(allproduct);
					Log.v("inside all produ","yeah");
				}
				else{

					// The plain statement is closed and replaced by a prepared one with the
					// product bound as a parameter; assigning it to stmt lets the close on success
					// release it.
					stmt.close();
					PreparedStatement ps = connection.prepareStatement("select Eventtype,id,original,nameoftheevent,CountryName,Sdate,Edate,Displayproduct "
							+ "from Events where Displayproduct=? and Sdate is not null and deletestatus='notdelete' and "
							+ "Eventtype='MDA' order by Sdate asc");
					ps.setString(1, item);
					stmt = ps;
					rset = ps.executeQuery();
				}
				while (rset.next()) {
					evettype.add(rset.getString("Eventtype"));
					// Both queries select every column read here, among them "original", which
					// goes into CircularAttachment.
					countryName.add(rset.getString("countryName"));
					eventname.add(rset.getString("nameoftheevent"));
					sdate.add(rset.getString("Sdate"));
					edate.add(rset.getString("Edate"));
					products.add(rset.getString("Displayproduct"));
					CircularAttachment.add(rset.getString("original"));
					
				}
				// All seven lists grow together, so an empty edate means no row matched; "Empty"
				// then leads to the "No Record Found" dialog.
				if(edate.isEmpty())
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
			} catch (Exception e) {
				e.printStackTrace();
				return "unsuccess";
			} finally {
				ServerConnection.close(connection);
			}
		}

		@Override
		protected void onPostExecute(String s) {

			super.onPostExecute(s);
			progressDialog.dismiss();

			// Three outcomes: "success" shows the rows, "unsuccess" shows the connection alert,
			// and "Empty" falls to the no-record dialog.
			if (s.equals("success")) {

				// The adapter is built on the same list objects the background work just filled.
				eventdetailadapter=new MdaEventDetailsAdapter(MdaProductsWise.this, eventname, sdate,
						edate,products ,CircularAttachment,evettype,countryName);
				eventdetails.setAdapter(eventdetailadapter);

			}
			else if(s.equals("unsuccess")) {
				showAlert();
			}
			else{
				
				AlertDialog dialog =  new AlertDialog.Builder(MdaProductsWise.this).create();
				dialog.setTitle("CLE");
				dialog.setMessage("No Record Found");
				dialog.setIcon(R.drawable.newlogo);
				// OK only closes the dialog; the list stays empty until another product is chosen.
				dialog.setButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

					}
				});
				dialog.show();	
			}
		}
	}
}
