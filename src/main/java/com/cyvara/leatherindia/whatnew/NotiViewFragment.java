/*
 * Shows the current what's-new notification texts in a scrolling list, headed by the label passed
 * in the "TYPE" extra. onCreate sets up the header and menu handlers and calls CheckNet, which
 * either starts the WhatNewDetails task or shows the connection message. The task shows a spinner
 * and queries the Notification table over JDBC on a background thread into the shared alertdata
 * list. It returns a status string that onPostExecute uses to fill the RecyclerView, show a
 * no-record dialog or show the connection message. The header and popup menu only navigate to
 * other screens.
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

public class NotiViewFragment extends Activity {
    RecyclerView recyclerView;
ViewPager mViewPager;
    	public Statement stmt;
        public Connection connection;
        public ResultSet rset; 
        public View view;
        /**
         * Filled by doInBackground and passed to WhatsNewAdapter once the query has returned rows.
         */
        List<String> alertdata;

    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it stays null until the first
     * load starts.
     */
    public ProgressDialog progressDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
     setContentView(R.layout.alertnew);
	 recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
     recyclerView.setLayoutManager(new LinearLayoutManager(this));
	  alertdata = new ArrayList<>();
		Intent i = getIntent();
TextView apptype = (TextView) findViewById(R.id.hometext3);	
        // The header label comes from the launching intent; WhatNewActivity passes "New
        // Notifications".
        apptype.setText(i.getStringExtra("TYPE"));
 // The load runs asynchronously, so its results arrive after onCreate has finished attaching the
 // click handlers below.
 CheckNet();
 TextView home =(TextView)findViewById(R.id.hometext); 
	      	home.setOnClickListener(new View.OnClickListener() {

  	@Override
  	public void onClick(View view) {
		Intent i = new Intent(NotiViewFragment.this,HomeLeatherActivity.class);
		   // NEW_TASK together with CLEAR_TASK removes every activity in the task before Home
		   // starts, so Back from Home does not return here.
		   i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
  	}
      	});
	  TextView  htext2 =(TextView)findViewById(R.id.hometext2);
			 htext2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
			 // The back arrow finishes this screen the same way the system Back key does.
			 onBackPressed();
			}
   
                     });
		// The whole home area repeats the hometext action, so a tap anywhere in it resets the
		// stack to Home.
		RelativeLayout  layout =(RelativeLayout)findViewById(R.id.home);
		       layout.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View view) {
				Intent i = new Intent(NotiViewFragment.this, HomeLeatherActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
		    }

		         });           
	RelativeLayout  menu =(RelativeLayout)findViewById(R.id.menu);
				  menu.setOnClickListener(new View.OnClickListener() {  

		       @SuppressLint("NewApi")
			@Override
		       public void onClick(View view) {
			      // A new popup is built on each tap and anchored to the tapped view; its
			      // listeners are set before inflate and show.
			      PopupMenu popup = new PopupMenu(NotiViewFragment.this,view);
					           popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
					              @Override         
					              public void onDismiss(PopupMenu menu) {
					                // Respond to popup being dismissed.
					                   menu.dismiss();
					              }
					          });
					            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					                      public boolean onMenuItemClick(MenuItem item) {
										// Each handled id starts its screen and returns true to
										// mark the click consumed; any id not listed falls to
										// default and returns false.
										switch (item.getItemId()) {
                                case R.id.notificationmenu:
		                   // The notification entry opens a new instance of this same activity on
		                   // top of the current one.
		                   startActivity(new Intent (NotiViewFragment.this,NotiViewFragment.class));
                                return true;
                                case R.id.mdimenu:
  		                   startActivity(new Intent (NotiViewFragment.this,MdaEventListwiseActivity.class));
                               return true;
                                case R.id.maimenu:
		                   startActivity(new Intent (NotiViewFragment.this,MaiEventListwiseActivity.class));
                                return true; 
                                case R.id.uitcmenu:
		                   startActivity(new Intent (NotiViewFragment.this,UticListActivity.class));
                                return true;		
                                case R.id.alertmenu:
								   startActivity(new Intent (NotiViewFragment.this,AlertActivity.class));
                                return true;		
								 case R.id.aboutmenu:
								   startActivity(new Intent (NotiViewFragment.this,AboutActivity.class));
                                 return true;		
                                 case R.id.membermenu:
								   startActivity(new Intent (NotiViewFragment.this,MemberActivity.class));
                                 return true;
							         	case R.id.whatnewmenu:
								   startActivity(new Intent (NotiViewFragment.this,WhatNewActivity.class));
                                 return true;
                                 case R.id.policy:
								   startActivity(new Intent (NotiViewFragment.this,PolicyActivity.class));
                                 return true;
                                case R.id.enquirymenu:
{


Intent i = new Intent(NotiViewFragment.this,EnquiryActivity.class);

				          // Enquiry receives both extras as empty strings instead of leaving them
				          // absent.
				          i.putExtra("evetype","");
				          i.putExtra("evenName","");
								
								     startActivity(i);
							       	return true;
								
								 
								 }
								 
                                default:
                          return false;
                                    }
					               }
					     });
					               popup.inflate(R.menu.popupmenu);
					               popup.show();
					       }

					         });		 

}
  /**
   * The query task starts only when NetworkChecking reports a connection; otherwise the connection
   * alert is shown and the list stays without an adapter.
   */
  private void CheckNet() {
        NetworkChecking net = new NetworkChecking(this);
        if (net.CheckInternet()) {
            new WhatNewDetails().execute();
        } else {
            showAlert();
        }
    }

    private void showAlert() {
        AlertConnectionMessage alert = new AlertConnectionMessage(this);
        alert.AlertDialogShow("unsuccess");
    }
  public class WhatNewDetails extends AsyncTask<String, Void, String> {
        @Override

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(NotiViewFragment.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The spinner is cancelable, so Back can dismiss it while the query keeps running;
            // onPostExecute still dismisses it afterwards.
            progressDialog.setCancelable(true);
            progressDialog.setMessage("Loading data...");
            progressDialog.show();
            // Clearing before the background query starts keeps a repeated run from appending to
            // the rows of the previous one.
            alertdata.clear();

    }

      @Override
      protected String doInBackground(String... params) {
           String result = null;
           try {

		ServerConnection DBconnection = new ServerConnection();
		connection = DBconnection.getConnection();
        stmt = connection.createStatement();
		// Only rows with newstatus 'yes' and deletestatus 'notdelete' are read, newest id first.
		// For example, matching ids 3, 7 and 5 produce the list in the order 7, 5, 3. Only
		// whatsNew is stored; id is used solely for ordering.
		String sqlqu = "select id,whatsNew from Notification where newstatus='yes'and deletestatus = 'notdelete' order by id desc";
		rset = stmt.executeQuery(sqlqu);
  
		while(rset.next())
		{
	
			alertdata.add(rset.getString("whatsNew"));
		}
		rset.close();
		stmt.close();
		connection.close();
		// The status string picks the UI branch: "empty" for a successful query with no rows,
		// "success" otherwise, and any exception above yields "unsuccess".
		if(alertdata.isEmpty())
		{
		result = "empty";
		}
		else
		{
		result = "success";
		}
	
		}

	
	catch(Exception e)

	{
	 	  
		e.printStackTrace();
		result = "unsuccess";
	} finally {
		// This runs on both the success and the exception paths, so a connection opened before a
		// failing statement is also passed to close.
		ServerConnection.close(connection);
	}

        return result;
    }
	

      @Override
    protected void onPostExecute(String result) {
      super.onPostExecute(result);
      // The query may finish after the user has left; returning here avoids touching the dialog
      // and views of a destroyed activity.
      if (isDestroyed()) {
          return;
      }
      progressDialog.dismiss();
        if (result.equals("success")) {

	    // The adapter is attached only once data exists; until then the RecyclerView has no
	    // adapter.
	    WhatsNewAdapter applyAdapter = new WhatsNewAdapter(alertdata);
		recyclerView.setAdapter(applyAdapter);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		} else if(result.equals("empty")) { 
		progressDialog.dismiss();
						Log.v("IN eMPTY","empty");
                        AlertDialog alertDialog = new AlertDialog.Builder(NotiViewFragment.this).create();
                        alertDialog.setTitle("CLE");
                        alertDialog.setMessage("No Record Found");
                        alertDialog.setIcon(R.drawable.newlogo);
						
			// OK closes the dialog and then leaves the screen, since an empty result has nothing
			// to show.
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                          dialog.cancel();
                          onBackPressed();
						
				}
                        });

                      alertDialog.show();


  	   
        } else {
        	// "unsuccess", and any other status, reuses the same message shown when there is no
        	// connection.
        	showAlert();
        }

    }
}
}
