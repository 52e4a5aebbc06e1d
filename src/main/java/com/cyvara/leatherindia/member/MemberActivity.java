/*
 * Membership hub. onCreate loads activity_member and wires the header's home and back links. It
 * points the benefit, fee, member strength and procedure tiles at their screens through
 * openOnClick, and builds the popup menu that reaches the other sections. Home is reached through
 * goHome, which clears the task first. All listeners are set once in onCreate, and nothing is
 * stored in fields.
 */
package com.cyvara.leatherindia.member;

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
import com.cyvara.leatherindia.mdaevent.MdaEventListwiseActivity;
import com.cyvara.leatherindia.notification.NotificationActivity;
import com.cyvara.leatherindia.register.EnquiryActivity;
import com.cyvara.leatherindia.utic.UticListActivity;
import com.cyvara.leatherindia.whatnew.WhatNewActivity;

/**
 * Membership hub: opens the benefits, membership fee, member strength and procedure screens.
 */
public class MemberActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member);

		// The hometext label and the home block both lead to goHome, while hometext2 acts as the
		// back key.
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

		// Each id must be a LinearLayout in activity_member, since openOnClick casts it; a missing
		// id leaves a null view and fails at setOnClickListener.
		openOnClick(R.id.benifit, BenifitActivity.class);
		openOnClick(R.id.memfee, MemfeeActivity.class);
		openOnClick(R.id.memstreanth, MemstreanthActivity.class);
		openOnClick(R.id.procedure, ProcedureActivity.class);

		RelativeLayout menu = (RelativeLayout) findViewById(R.id.menu);
		menu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Built fresh on each tap and anchored to the tapped view.
				PopupMenu popup = new PopupMenu(MemberActivity.this, v);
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
							startActivity(new Intent(MemberActivity.this, AboutActivity.class));
							return true;
						case R.id.alertmenu:
							startActivity(new Intent(MemberActivity.this, AlertActivity.class));
							return true;
						case R.id.enquirymenu:
							// The enquiry screen is opened with empty event type and name extras,
							// since no event is chosen here.
							Intent in = new Intent(MemberActivity.this, EnquiryActivity.class);
							in.putExtra("evetype", "");
							in.putExtra("evenName", "");
							startActivity(in);
							return true;
						case R.id.maimenu:
							startActivity(new Intent(MemberActivity.this, MaiEventListwiseActivity.class));
							return true;
						case R.id.mdimenu:
							startActivity(new Intent(MemberActivity.this, MdaEventListwiseActivity.class));
							return true;
						case R.id.membermenu:
							// Choosing membership from its own screen starts another copy on top
							// of this one.
							startActivity(new Intent(MemberActivity.this, MemberActivity.class));
							return true;
						case R.id.notificationmenu:
							startActivity(new Intent(MemberActivity.this, NotificationActivity.class));
							return true;
						case R.id.uitcmenu:
							startActivity(new Intent(MemberActivity.this, UticListActivity.class));
							return true;
						case R.id.whatnewmenu:
							startActivity(new Intent(MemberActivity.this, WhatNewActivity.class));
							return true;
						case R.id.policy:
							startActivity(new Intent(MemberActivity.this, PolicyActivity.class));
							return true;
						// Returning false leaves unknown items unhandled by this listener.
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
	 * Same tile binding as the MDA hub: the listener captures the final screen class and starts it
	 * on tap.
	 */
	private void openOnClick(int tileId, final Class<? extends Activity> screen) {
		LinearLayout tile = (LinearLayout) findViewById(tileId);
		tile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MemberActivity.this, screen));
			}
		});
	}

	/**
	 * Clearing the task means back from the home screen exits the app rather than returning to
	 * this hub.
	 */
	private void goHome() {
		Intent in = new Intent(MemberActivity.this, HomeLeatherActivity.class);
		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(in);
	}
}
