/*
 * Acts as a hub for new content: three buttons open the event, alert and notification lists, each
 * launched with a "TYPE" extra holding its heading. A header offers a Home action that resets the
 * activity stack and a back action. A popup menu navigates to the app's other sections. No data is
 * loaded here; the screen only routes to other activities.
 */
package com.cyvara.leatherindia.whatnew;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenneren.leather.india.R;
import com.fenneren.leatherindia.policy.PolicyActivity;
import com.cyvara.leatherindia.about.AboutActivity;
import com.cyvara.leatherindia.alertmenu.AlertActivity;
import com.cyvara.leatherindia.home.HomeLeatherActivity;
import com.cyvara.leatherindia.maievent.MaiEventListwiseActivity;
import com.cyvara.leatherindia.mdaevent.MdaEventListwiseActivity;
import com.cyvara.leatherindia.member.MemberActivity;
import com.cyvara.leatherindia.notification.NotificationActivity;
import com.cyvara.leatherindia.register.EnquiryActivity;
import com.cyvara.leatherindia.utic.UticListActivity;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

public class WhatNewActivity extends Activity {
    RecyclerView recyclerView;
	    ViewPager mViewPager;
    private Button event, alert, notification;
        public Statement stmt;
        public Connection connection;
        public ResultSet rset; 
        List<String> alertdata;
		List<String> eventdata;
		List<String> notifidata;

    public ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_new);
		  // button1 to button3 map to events, alerts and notifications in that order;
		  // NotiViewFragment, for one, sets the received TYPE string as its header text.
		  event = (Button) findViewById(R.id.button1);
	      alert = (Button) findViewById(R.id.button2);
          notification = (Button) findViewById(R.id.button3);
		   event.setOnClickListener(new View.OnClickListener() {

             @Override
              public void onClick(View view) {
				Intent i = new Intent(WhatNewActivity.this,EventViewFragment.class);
				i.putExtra("TYPE","New Events");
				startActivity(i);
			  }
			  });
		   alert.setOnClickListener(new View.OnClickListener() {

             @Override
              public void onClick(View view) {
				Intent i = new Intent(WhatNewActivity.this,AlertViewFragment.class);
				i.putExtra("TYPE","New Alerts");
				startActivity(i);
			  }
			  });
			   notification.setOnClickListener(new View.OnClickListener() {

             @Override
              public void onClick(View view) {
				Intent i = new Intent(WhatNewActivity.this,NotiViewFragment.class);
				i.putExtra("TYPE","New Notifications");
				startActivity(i);
			  }
			  });
				
                TextView home =(TextView)findViewById(R.id.hometext); 
	      	home.setOnClickListener(new View.OnClickListener() {

  	@Override
  	public void onClick(View view) {
			Intent i = new Intent(WhatNewActivity.this, HomeLeatherActivity.class);
		   // Clearing the task leaves Home as the only activity, so Back from Home cannot return
		   // to this hub.
		   i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
  	}
      	});
	  TextView  htext2 =(TextView)findViewById(R.id.hometext2);
			 htext2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
		 // The back action finishes this hub the same way the system Back key does.
		 onBackPressed();
			}
   
                     });
		// The larger home area repeats the same Home reset as hometext, so a tap anywhere in it
		// has the same effect.
		RelativeLayout  layout =(RelativeLayout)findViewById(R.id.home);
		       layout.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View view) {
				Intent i = new Intent(WhatNewActivity.this, HomeLeatherActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
		 	}

		 });                   

	RelativeLayout  menu =(RelativeLayout)findViewById(R.id.menu);
				  menu.setOnClickListener(new View.OnClickListener() {  

		       @Override
		       public void onClick(View view) {
			     // A new popup is built on each tap and anchored to the tapped view; its listeners
			     // are set before inflate and show.
			     PopupMenu popup = new PopupMenu(WhatNewActivity.this,view);
					           popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
					              @Override         
					              public void onDismiss(PopupMenu menu) {
					                // Respond to popup being dismissed.
					                   menu.dismiss();
					              }
					          });
					            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					                      public boolean onMenuItemClick(MenuItem item) {
										// Handled ids start their screen and return true; any id
										// not listed returns false, so the click is not consumed.
										switch (item.getItemId()) {
												  case R.id.notificationmenu:
				                   // Here the notification entry opens NotificationActivity, not
				                   // the NotiViewFragment list reached through button3.
				                   startActivity(new Intent (WhatNewActivity.this,NotificationActivity.class));
return true;
                                 case R.id.mdimenu:
	                      startActivity(new Intent (WhatNewActivity.this,MdaEventListwiseActivity.class));
                                return true;
                                case R.id.maimenu:
					          startActivity(new Intent (WhatNewActivity.this,MaiEventListwiseActivity.class));
                                return true; 
                                case R.id.uitcmenu:
					          startActivity(new Intent (WhatNewActivity.this,UticListActivity.class));
                                return true;		
                                case R.id.alertmenu:
						  startActivity(new Intent (WhatNewActivity.this,AlertActivity.class));
                                return true;		
								 case R.id.aboutmenu:
					                startActivity(new Intent (WhatNewActivity.this,AboutActivity.class));
                                 return true;		
                                 case R.id.membermenu:
						  startActivity(new Intent (WhatNewActivity.this,MemberActivity.class));
                                 return true;
							         	case R.id.whatnewmenu:
							      	 // The What's New entry starts another copy of this hub on top
							      	 // of the current one.
							      	 startActivity(new Intent (WhatNewActivity.this,WhatNewActivity.class));
                                 return true;
                                 case R.id.policy:
							    startActivity(new Intent (WhatNewActivity.this,PolicyActivity.class));
                                 return true;
                                case R.id.enquirymenu:
{
								  Intent i = new Intent(WhatNewActivity.this,EnquiryActivity.class);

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
	
}
