/*
 * Hub screen for the MDA self-financing events. onCreate sets the title with a year range and
 * wires the header's home and back links. It points four tiles at the country, date, product and
 * all-events lists through openOnClick, and builds the popup menu that jumps to the other
 * sections. goHome starts the home screen as the only activity of a fresh task. The class keeps no
 * fields, so nothing carries over between taps.
 */
package com.cyvara.leatherindia.mdaevent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenneren.leather.india.R;
import com.fenneren.leatherindia.policy.PolicyActivity;
import com.cyvara.leatherindia.about.AboutActivity;
import com.cyvara.leatherindia.alertmenu.AlertActivity;
import com.cyvara.leatherindia.home.HomeLeatherActivity;
import com.cyvara.leatherindia.maievent.MaiEventListwiseActivity;
import com.cyvara.leatherindia.member.MemberActivity;
import com.cyvara.leatherindia.notification.NotificationActivity;
import com.cyvara.leatherindia.register.EnquiryActivity;
import com.cyvara.leatherindia.utic.UticListActivity;
import com.cyvara.leatherindia.whatnew.WhatNewActivity;

import java.util.Calendar;

/**
 * Hub of the MDA (Self Financing) events: country-wise, date-wise, product-wise and all events,
 * under a year-range title worked out as on the MAIS hub.
 */
public class MdaEventListwiseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mai_event_listwise);

		// Worked example: in 2026 toyear starts at 26 + 1 = 27, giving "2026-27". On the 1st of
		// any month, or on any day in April, it becomes 28, giving "2026-28".
		Calendar calendar = Calendar.getInstance();
		int fromyear = calendar.get(Calendar.YEAR);
		int toyear = fromyear % 100 + 1;
		if (calendar.get(Calendar.DAY_OF_MONTH) == 1 || calendar.get(Calendar.MONTH) == Calendar.APRIL) {
			toyear = toyear + 1;
		}
		TextView yeartxt = (TextView) findViewById(R.id.title);
		yeartxt.setText("CLE Self Financing Events " + fromyear + "-" + toyear);

		TextView hometext = (TextView) findViewById(R.id.hometext);
		hometext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goHome();
			}
		});
		TextView hometext2 = (TextView) findViewById(R.id.hometext2);
		hometext2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		RelativeLayout home = (RelativeLayout) findViewById(R.id.home);
		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goHome();
			}
		});

		// Each id must name a LinearLayout in activity_mai_event_listwise, because openOnClick
		// casts it; a missing id gives a null view and fails when the listener is set.
		openOnClick(R.id.country, MdaCountryWise.class);
		openOnClick(R.id.date, MdaDatewise.class);
		openOnClick(R.id.products, MdaProductsWise.class);
		openOnClick(R.id.all, MdaAllEvent_wise.class);

		RelativeLayout menu = (RelativeLayout) findViewById(R.id.menu);
		menu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new popup is built on every tap, anchored to the tapped view and filled from
				// R.menu.popupmenu just before it is shown.
				PopupMenu popup = new PopupMenu(MdaEventListwiseActivity.this, v);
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
							startActivity(new Intent(MdaEventListwiseActivity.this, AboutActivity.class));
							return true;
						case R.id.alertmenu:
							startActivity(new Intent(MdaEventListwiseActivity.this, AlertActivity.class));
							return true;
						case R.id.enquirymenu:
							Intent in = new Intent(MdaEventListwiseActivity.this, EnquiryActivity.class);
							// The enquiry screen is given empty event type and name extras, since
							// no event is chosen from this menu.
							in.putExtra("evetype", "");
							in.putExtra("evenName", "");
							startActivity(in);
							return true;
						case R.id.maimenu:
							startActivity(new Intent(MdaEventListwiseActivity.this, MaiEventListwiseActivity.class));
							return true;
						case R.id.mdimenu:
							// Picking this section again starts a new copy of this screen on top
							// of the current one.
							startActivity(new Intent(MdaEventListwiseActivity.this, MdaEventListwiseActivity.class));
							return true;
						case R.id.membermenu:
							startActivity(new Intent(MdaEventListwiseActivity.this, MemberActivity.class));
							return true;
						case R.id.notificationmenu:
							startActivity(new Intent(MdaEventListwiseActivity.this, NotificationActivity.class));
							return true;
						case R.id.uitcmenu:
							startActivity(new Intent(MdaEventListwiseActivity.this, UticListActivity.class));
							return true;
						case R.id.whatnewmenu:
							startActivity(new Intent(MdaEventListwiseActivity.this, WhatNewActivity.class));
							return true;
						case R.id.policy:
							startActivity(new Intent(MdaEventListwiseActivity.this, PolicyActivity.class));
							return true;
						// Unknown items return false, so the popup does not treat them as handled.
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
	 * Binds a tile so that a tap starts the given screen; screen is final so the anonymous
	 * listener can capture it.
	 */
	private void openOnClick(int tileId, final Class<? extends Activity> screen) {
		LinearLayout tile = (LinearLayout) findViewById(tileId);
		tile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MdaEventListwiseActivity.this, screen));
			}
		});
	}

	/**
	 * NEW_TASK together with CLEAR_TASK removes every activity of the task, so back from the home
	 * screen leaves the app instead of returning here.
	 */
	private void goHome() {
		Intent in = new Intent(MdaEventListwiseActivity.this, HomeLeatherActivity.class);
		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(in);
	}
}
