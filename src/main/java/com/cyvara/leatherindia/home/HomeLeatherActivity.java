/*
 * Home screen that sends the user to the app's other screens. onCreate loads the layout, registers
 * a receiver for screen on and off broadcasts, and gives each tile a click listener that starts
 * the matching activity. A menu button opens a popup menu that reaches the same destinations. A
 * home button restarts this activity in a new task. The shared receiver is registered in onCreate,
 * swapped for a new registration in onStop and removed in onDestroy, so these three callbacks must
 * keep using the same instance.
 */
package com.cyvara.leatherindia.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupMenu.OnDismissListener;
import android.widget.PopupMenu.OnMenuItemClickListener;
import android.widget.RelativeLayout;

import com.fenneren.leather.india.R;
import com.fenneren.leatherindia.policy.PolicyActivity;
import com.cyvara.leatherindia.MyBroadcastReceiver;
import com.cyvara.leatherindia.about.AboutActivity;
import com.cyvara.leatherindia.alertmenu.AlertActivity;
import com.cyvara.leatherindia.maievent.MaiEventListwiseActivity;
import com.cyvara.leatherindia.mdaevent.MdaEventListwiseActivity;
import com.cyvara.leatherindia.member.MemberActivity;
import com.cyvara.leatherindia.notification.NotificationActivity;
import com.cyvara.leatherindia.register.EnquiryActivity;
import com.cyvara.leatherindia.utic.UticListActivity;
import com.cyvara.leatherindia.whatnew.WhatNewActivity;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

@SuppressLint("NewApi")
public class HomeLeatherActivity extends Activity {

	/**
	 * Single receiver instance shared by onCreate, onStop and onDestroy; unregisterReceiver only
	 * matches the exact object that was registered, so this field must not be replaced while
	 * registered.
	 */
	MyBroadcastReceiver mReceiver = new MyBroadcastReceiver();
	public Connection connection;
	public Statement stmt;
	public ResultSet rset;
	public String oldnotifi, notiname;
	String notifimsg;
	SharedPreferences checkSharedPreferences;
	Boolean check;
	public static String welcomeMessage = "Welcome to CLE!";

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_leather_home);

		// Screen on and off broadcasts reach only receivers registered at runtime like this, not
		// ones declared in the manifest.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		// This registration stays active until onStop replaces it or onDestroy removes it.
		registerReceiver(mReceiver, filter);

		// Each lookup casts to the container type; the id must exist in activity_leather_home with
		// that type, otherwise the cast throws or setOnClickListener fails on null.
		LinearLayout mdaEventList = (LinearLayout) findViewById(R.id.mdaEvents);
		mdaEventList.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mdaEventList = new Intent(HomeLeatherActivity.this,
						MdaEventListwiseActivity.class);
				startActivity(mdaEventList);
			}
		});

		LinearLayout whatNew = (LinearLayout) findViewById(R.id.whatnew);
		whatNew.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent whatNew = new Intent(HomeLeatherActivity.this,
						WhatNewActivity.class);
				startActivity(whatNew);

			}
		});

		LinearLayout maiList = (LinearLayout) findViewById(R.id.maiEvents);
		maiList.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent maiList = new Intent(HomeLeatherActivity.this,
						MaiEventListwiseActivity.class);
				startActivity(maiList);

			}

		});

		LinearLayout notifi_common = (LinearLayout) findViewById(R.id.notifi);
		notifi_common.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent notifilist = new Intent(HomeLeatherActivity.this,
						NotificationActivity.class);
				startActivity(notifilist);

			}

		});

		LinearLayout alertitem = (LinearLayout) findViewById(R.id.alerts);
		alertitem.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent alertList = new Intent(HomeLeatherActivity.this,
						AlertActivity.class);
				startActivity(alertList);

			}

		});

		LinearLayout about = (LinearLayout) findViewById(R.id.about);
		about.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent about = new Intent(HomeLeatherActivity.this,
						AboutActivity.class);
				startActivity(about);

			}

		});
		LinearLayout uitc = (LinearLayout) findViewById(R.id.uitc);
		uitc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent uitc = new Intent(HomeLeatherActivity.this,
						UticListActivity.class);
				startActivity(uitc);

			}

		});

		LinearLayout member = (LinearLayout) findViewById(R.id.member);
		member.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent member = new Intent(HomeLeatherActivity.this,
						MemberActivity.class);
				startActivity(member);

			}

		});

		LinearLayout policy = (LinearLayout) findViewById(R.id.policy);
		policy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent policy = new Intent(HomeLeatherActivity.this,
						PolicyActivity.class);
				startActivity(policy);

			}

		});

		LinearLayout enq = (LinearLayout) findViewById(R.id.enq);
		enq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The enquiry screen always receives both extras, set to empty strings rather than
				// left absent; the popup menu path sends the same values.
				Intent enquiryall = new Intent(HomeLeatherActivity.this,
						EnquiryActivity.class);
				enquiryall.putExtra("evetype", "");
				enquiryall.putExtra("evenName", "");
				startActivity(enquiryall);
			}

		});

		LinearLayout fenneren = (LinearLayout) findViewById(R.id.fenneren_details);
		fenneren.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The system picks an app to open the web address; if no app can handle it,
				// startActivity throws ActivityNotFoundException.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("http://www.vendor.example/"));
				startActivity(i);

			}

		});

		RelativeLayout home = (RelativeLayout) findViewById(R.id.home);
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Restart the home screen as a fresh task
				Intent home = new Intent(HomeLeatherActivity.this,
						HomeLeatherActivity.class);
				// CLEAR_TASK with NEW_TASK ends every activity in the current task, this instance
				// included, so its onDestroy unregisters the receiver. The fresh instance then
				// sits alone at the root with an empty back stack.
				home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(home);

			}

		});

		RelativeLayout menu = (RelativeLayout) findViewById(R.id.menu);
		menu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The popup is anchored to the tapped menu view, so it opens next to that button.
				PopupMenu popup = new PopupMenu(HomeLeatherActivity.this, v);
				popup.setOnDismissListener(new OnDismissListener() {

					@Override
					public void onDismiss(PopupMenu menu) {
						menu.dismiss();

					}
				});

				popup.setOnMenuItemClickListener(new OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {
						Intent intent;
						// Each known item starts its screen and returns true to mark the click as
						// handled; any other id falls to default.
						switch (item.getItemId()) {
						case R.id.maimenu:

							intent = new Intent(HomeLeatherActivity.this,
									MaiEventListwiseActivity.class);
							startActivity(intent);

							return true;

						case R.id.mdimenu:
							intent = new Intent(HomeLeatherActivity.this,
									MdaEventListwiseActivity.class);
							startActivity(intent);

							return true;

						case R.id.whatnewmenu:
							intent = new Intent(HomeLeatherActivity.this,
									WhatNewActivity.class);
							startActivity(intent);

							return true;

						case R.id.notificationmenu:
							intent = new Intent(HomeLeatherActivity.this,
									NotificationActivity.class);
							startActivity(intent);

							return true;

						case R.id.alertmenu:
							intent = new Intent(HomeLeatherActivity.this,
									AlertActivity.class);
							startActivity(intent);

							return true;

						case R.id.aboutmenu:
							intent = new Intent(HomeLeatherActivity.this,
									AboutActivity.class);
							startActivity(intent);

							return true;

						case R.id.uitcmenu:
							intent = new Intent(HomeLeatherActivity.this,
									UticListActivity.class);
							startActivity(intent);

							return true;

						case R.id.membermenu:
							intent = new Intent(HomeLeatherActivity.this,
									MemberActivity.class);
							startActivity(intent);

							return true;

						// This case reuses R.id.policy, the same id as the policy tile looked up
						// in onCreate, so the popup item must carry that id for this branch to
						// match.
						case R.id.policy:
							intent = new Intent(HomeLeatherActivity.this,
									PolicyActivity.class);
							startActivity(intent);

							return true;

						// Sends the same empty evetype and evenName extras as the enquiry tile, so
						// both paths open the enquiry screen in the same state.
						case R.id.enquirymenu:
							intent = new Intent(HomeLeatherActivity.this,
									EnquiryActivity.class);
							intent.putExtra("evetype", "");
							intent.putExtra("evenName", "");
							startActivity(intent);

							return true;

						default:
							// Returning false leaves the click unhandled, so it can pass on to
							// other handlers.
							return false;

						}
					}

				});

				// The items are inflated just before show; the listeners set above apply to
				// whatever items popupmenu defines.
				popup.inflate(R.menu.popupmenu);
				popup.show();

			}

		});

	}

	/**
	 * unregisterReceiver throws IllegalArgumentException if mReceiver is not registered, so a
	 * registration from onCreate or the latest onStop must still be in place here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Rebuilds a filter with the same two actions as onCreate, so the new registration listens
		// for the same broadcasts.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		// Registers the same receiver and actions as onCreate each time the activity stops, once:
		// the earlier registration is dropped first.
		unregisterReceiver(mReceiver);
		registerReceiver(mReceiver, filter);
	}

}
