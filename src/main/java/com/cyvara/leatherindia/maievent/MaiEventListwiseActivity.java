/*
 * Shows the event menu screen whose title carries a year range worked out from today's date, and
 * sends taps on to country, date, product or all-event lists and to the app's other sections.
 * onCreate does all the work in order: it formats today's date, stores a from/to pair in
 * SharedPreferences, reads the pair back for the title, and then attaches the click listeners. The
 * popup menu is rebuilt on each tap of the menu button.
 */
package com.cyvara.leatherindia.maievent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupMenu.OnMenuItemClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenneren.leather.india.R;
import com.cyvara.leatherindia.about.AboutActivity;
import com.cyvara.leatherindia.alertmenu.AlertActivity;
import com.cyvara.leatherindia.home.HomeLeatherActivity;
import com.cyvara.leatherindia.mdaevent.MdaEventListwiseActivity;
import com.cyvara.leatherindia.member.MemberActivity;
import com.cyvara.leatherindia.notification.NotificationActivity;
import com.cyvara.leatherindia.register.EnquiryActivity;
import com.cyvara.leatherindia.utic.UticListActivity;
import com.cyvara.leatherindia.whatnew.WhatNewActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("NewApi")
public class MaiEventListwiseActivity extends Activity {
	private TextView yeartxt;
	private SharedPreferences preference;
	private SharedPreferences.Editor editor;
	/**
	 * fromyear holds the four-digit current year and toyear the two-digit year plus one (or plus
	 * two in the case handled below), so 2024 gives 2024 and 25.
	 */
	private int fromyear, toyear;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mai_event_listwise);
		// The range persists under the keys "from" and "to" in this "YEAR"
		// file and is rewritten on every onCreate.
		preference = getApplicationContext().getSharedPreferences(
				"YEAR", Context.MODE_PRIVATE);
		// commit writes synchronously, so the getInt calls below see the values put just before.
		editor=preference.edit();

		Calendar calendar = Calendar.getInstance();
		int monthOffset = 0;
		// With an offset of zero the add leaves the calendar at the current date, so every string
		// below describes today.
		calendar.add(Calendar.MONTH, monthOffset);
		SimpleDateFormat df = new SimpleDateFormat("MM");
		String month = df.format(calendar.getTime());
		 df = new SimpleDateFormat("dd");
		 String day = df.format(calendar.getTime());
		 df = new SimpleDateFormat("yyyy");
		 String year = df.format(calendar.getTime());
	    df = new SimpleDateFormat("yy");
		 String shortYear = df.format(calendar.getTime());

		 Log.v("Last date",day);
		 Log.v("Last Month and year",month);
		 Log.v("to year",shortYear);
		 // The two-digit year parses as an int, so leading zeros drop: "09" becomes 9 and toyear
		 // 10, giving a title such as "2009-10".
		 toyear= Integer.parseInt(shortYear);
		 fromyear= Integer.parseInt(year);
		 yeartxt=(TextView) findViewById(R.id.title);
		toyear=toyear+1;

		editor.putInt("from", fromyear);
		editor.putInt("to", toyear);
		editor.commit();
		// The OR makes this fire on the first day of any month and on every day of April, raising
		// toyear once more; on 1 March 2024 the stored pair becomes 2024 and 26 instead of 2024
		// and 25.
		if (day.equals("01")||month.equals("04")) {

				 toyear=toyear+1;
				 editor.putInt("from", fromyear);
				 editor.putInt("to", toyear);

			 	editor.commit();

		}
		 // The defaults are the fields themselves, which equal the values just committed, so the
		 // title shows the same pair whether or not the keys are read back.
		 int fromyearNew = preference.getInt("from", fromyear);
		 int toyearNew = preference.getInt("to", toyear);
		yeartxt.setText("CLE MAIS Events " + fromyearNew + "-" + toyearNew);
		TextView hometext = (TextView) findViewById(R.id.hometext);
		hometext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(MaiEventListwiseActivity.this,
						HomeLeatherActivity.class);
				// NEW_TASK with CLEAR_TASK drops this screen and everything under it, so the home
				// screen starts as the only activity in its task and Back from there does not
				// return here.
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(in);
			}
		});
		TextView hometext2= (TextView) findViewById(R.id.hometext2);
		hometext2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// The four list screens open without flags on top of this one, so Back returns to this
		// menu.
		LinearLayout countrybtn, productbtn, datebtn, allbtn;
		countrybtn = (LinearLayout) findViewById(R.id.country);
		countrybtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(MaiEventListwiseActivity.this,
						MaiCountryWise.class);
				startActivity(in);
			}
		});
		datebtn = (LinearLayout) findViewById(R.id.date);
		datebtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(MaiEventListwiseActivity.this,
						MaiDatewise.class);
				startActivity(in);
			}
		});

		productbtn = (LinearLayout) findViewById(R.id.products);
		productbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(MaiEventListwiseActivity.this,
						MaiProductsWise.class);
				startActivity(in);
			}
		});
		allbtn = (LinearLayout) findViewById(R.id.all);
		allbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(MaiEventListwiseActivity.this,
						MaiAllEventwise.class);
				startActivity(in);
			}
		});

		RelativeLayout home = (RelativeLayout) findViewById(R.id.home);
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(MaiEventListwiseActivity.this,
						HomeLeatherActivity.class);
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(in);
			}
		});

		RelativeLayout menu = (RelativeLayout) findViewById(R.id.menu);
		menu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new PopupMenu anchored to the tapped view is built on every tap, so no menu
				// state carries over between taps.
				PopupMenu popup = new PopupMenu(MaiEventListwiseActivity.this,
						v);

				popup.setOnDismissListener(new PopupMenu.OnDismissListener() {

					@Override
					public void onDismiss(PopupMenu menu) {
						menu.dismiss();
					}
				});
				popup.setOnMenuItemClickListener(new OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {
						// Each handled id starts its screen and returns true to consume the click,
						// while default returns false so other ids are left unhandled.
						switch (item.getItemId()) {
						case R.id.aboutmenu:
							Intent in = new Intent(
									MaiEventListwiseActivity.this,
									AboutActivity.class);
							startActivity(in);
							return true;
						case R.id.alertmenu:
							Intent in1 = new Intent(
									MaiEventListwiseActivity.this,
									AlertActivity.class);
							startActivity(in1);
							return true;
						case R.id.enquirymenu:
							Intent in2 = new Intent(
									MaiEventListwiseActivity.this,
									EnquiryActivity.class);
							// The enquiry screen receives both extras as empty strings rather than
							// an event type or name.
							in2.putExtra("evetype", "");
							in2.putExtra("evenName", "");
							startActivity(in2);
							return true;
						// Selecting this item starts another instance of this same activity on
						// top, which runs onCreate again and rewrites the stored year range.
						case R.id.maimenu:
							Intent in3 = new Intent(
									MaiEventListwiseActivity.this,
									MaiEventListwiseActivity.class);
							startActivity(in3);
							return true;
						case R.id.mdimenu:
							Intent in4 = new Intent(
									MaiEventListwiseActivity.this,
									MdaEventListwiseActivity.class);
							startActivity(in4);
							return true;
						case R.id.membermenu:
							Intent in5 = new Intent(
									MaiEventListwiseActivity.this,
									MemberActivity.class);
							startActivity(in5);
							return true;
						case R.id.notificationmenu:
							Intent in6 = new Intent(
									MaiEventListwiseActivity.this,
									NotificationActivity.class);
							startActivity(in6);
							return true;
						case R.id.uitcmenu:
							Intent in7 = new Intent(
									MaiEventListwiseActivity.this,
									UticListActivity.class);
							startActivity(in7);
							return true;
						case R.id.whatnewmenu:
							Intent in8 = new Intent(
									MaiEventListwiseActivity.this,
									WhatNewActivity.class);
							startActivity(in8);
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
	}
	/**
	 * Returns the text before the first hyphen, so "2024-25" gives "2024"; a string with no hyphen
	 * comes back whole, and a null argument throws NullPointerException.
	 */
	public String split(String st){
			String[] parts=st.split("-");
		return parts[0];

	}
}
