/*
 * Landing screen of the policy section, which only routes taps to other screens. The home label
 * and home area lead back to the home screen, and the first button opens the circular list. A
 * popup menu starts one of the app's other screens, and no data is loaded here.
 */
package com.fenneren.leatherindia.policy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.PopupMenu.OnDismissListener;
import android.widget.PopupMenu.OnMenuItemClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenneren.leather.india.R;
import com.cyvara.leatherindia.about.AboutActivity;
import com.cyvara.leatherindia.alertmenu.AlertActivity;
import com.cyvara.leatherindia.home.HomeLeatherActivity;
import com.cyvara.leatherindia.maievent.MaiEventListwiseActivity;
import com.cyvara.leatherindia.mdaevent.MdaEventListwiseActivity;
import com.cyvara.leatherindia.member.MemberActivity;
import com.cyvara.leatherindia.notification.NotificationActivity;
import com.cyvara.leatherindia.register.EnquiryActivity;
import com.cyvara.leatherindia.utic.UticListActivity;
import com.cyvara.leatherindia.whatnew.WhatNewActivity;

public class PolicyActivity extends Activity {
	private Button goverment;
	private Button cle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must provide button1, button2, hometext, home and menu. findViewById returns
		// null for a missing id, and the setOnClickListener calls below would then throw a
		// NullPointerException.
		setContentView(R.layout.activity_policy);
		goverment = (Button) findViewById(R.id.button1);
		cle = (Button) findViewById(R.id.button2);
		TextView hometext = (TextView) findViewById(R.id.hometext);
		// Both the home label and the home area start a new home screen on top of this one. The
		// back stack is not cleared, so Back returns here.
		hometext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PolicyActivity.this,
						HomeLeatherActivity.class);
				startActivity(intent);

			}
		});
		// Opens the circular list screen, which checks the connection and loads its own data when
		// it starts.
		goverment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PolicyActivity.this,
						PolicyTabone.class);
				startActivity(intent);
			}
		});

		RelativeLayout home = (RelativeLayout) findViewById(R.id.home);
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PolicyActivity.this,
						HomeLeatherActivity.class);
				startActivity(intent);

			}
		});

		RelativeLayout menuitem = (RelativeLayout) findViewById(R.id.menu);
		// A new popup is built on every tap, anchored to the tapped view and inflated from the
		// shared menu resource. Nothing is kept between taps.
		menuitem.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				PopupMenu popup = new PopupMenu(PolicyActivity.this, v);
				popup.setOnDismissListener(new OnDismissListener() {

					@Override
					public void onDismiss(PopupMenu menu) {
						menu.dismiss();

					}
				});

				popup.setOnMenuItemClickListener(new OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {
						// Each known item starts its screen and returns true to mark the click as
						// handled. The policy item starts another copy of this same screen on top
						// of the current one.
						switch (item.getItemId()) {
						case R.id.maimenu:
							startActivity(new Intent(PolicyActivity.this,
									MaiEventListwiseActivity.class));
							return true;
						case R.id.mdimenu:
							startActivity(new Intent(PolicyActivity.this,
									MdaEventListwiseActivity.class));
							return true;
						case R.id.whatnewmenu:
							startActivity(new Intent(PolicyActivity.this,
									WhatNewActivity.class));
							return true;
						case R.id.uitcmenu:
							startActivity(new Intent(PolicyActivity.this,
									UticListActivity.class));
							return true;
						case R.id.aboutmenu:
							startActivity(new Intent(PolicyActivity.this,
									AboutActivity.class));
							return true;
						case R.id.membermenu:
							startActivity(new Intent(PolicyActivity.this,
									MemberActivity.class));
							return true;
						case R.id.policy:
							startActivity(new Intent(PolicyActivity.this,
									PolicyActivity.class));
							return true;
						case R.id.notificationmenu:
							startActivity(new Intent(PolicyActivity.this,
									NotificationActivity.class));
							return true;
						case R.id.alertmenu:
							startActivity(new Intent(PolicyActivity.this,
									AlertActivity.class));
							return true;
						// The enquiry screen receives its event type and event name extras as
						// empty strings rather than having them absent.
						case R.id.enquirymenu:
							Intent moremenu = new Intent(PolicyActivity.this,
									EnquiryActivity.class);
							moremenu.putExtra("evetype", "");
							moremenu.putExtra("evenName", "");

							startActivity(moremenu);

							return true;
						}
						// Item ids not listed in the switch return false, leaving the click
						// unhandled by this listener.
						return false;
					}
				});

				MenuInflater inflater = popup.getMenuInflater();
				inflater.inflate(R.menu.popupmenu, popup.getMenu());
				popup.show();
			}
		});

	}

}
