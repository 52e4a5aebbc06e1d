/*
 * Shows a static benefits screen built from the activity_benifit layout and wires up its
 * navigation controls. The hometext label and the home layout both restart the app at
 * HomeLeatherActivity in a cleared task. The hometext2 label acts as a back button. The menu
 * layout opens a popup in which each item launches one other screen. The class keeps no fields:
 * all behaviour lives in listeners created once in onCreate.
 */
package com.cyvara.leatherindia.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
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
 * The layout must contain views with every id looked up in onCreate, and each must be of the type
 * it is cast to. Otherwise the cast throws ClassCastException, or a missing id yields null and the
 * following setOnClickListener throws.
 */
public class BenifitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before any findViewById call below, because the lookups
        // search only the inflated layout.
        setContentView(R.layout.activity_benifit);

        TextView hometext=(TextView)findViewById(R.id.hometext);
        hometext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BenifitActivity.this, HomeLeatherActivity.class);
                // NEW_TASK combined with CLEAR_TASK removes every activity in the current task,
                // this one included. The home screen becomes the only entry, so Back from there
                // leaves the app instead of returning here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        TextView hometext2=(TextView)findViewById(R.id.hometext2);
        hometext2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Default back handling finishes this activity and returns to whichever screen
                // started it. The home controls instead wipe the whole stack.
                onBackPressed();
            }
        });
        // Repeats the hometext behaviour exactly, so both controls lead to the same cleared-task
        // restart; a change to one should be copied to the other.
        RelativeLayout home = (RelativeLayout) findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BenifitActivity.this, HomeLeatherActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        RelativeLayout menu=(RelativeLayout)findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh popup is built on every tap and anchored to the tapped view, so no menu
                // state carries over between openings.
                PopupMenu popup = new PopupMenu(BenifitActivity.this,v);
                popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    public void onDismiss(android.widget.PopupMenu menu) {

                        menu.dismiss();
                    }
                });
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each recognised item starts its screen on top of this one without flags,
                        // so Back from that screen comes back here. Returning true marks the click
                        // as handled.
                        switch(item.getItemId()){

                            case R.id.aboutmenu:
                                Intent intent = new Intent(BenifitActivity.this, AboutActivity.class);
                                startActivity(intent);
                                return true;

                            case R.id.notificationmenu:
                                Intent intent1 = new Intent(BenifitActivity.this, NotificationActivity.class);
                                startActivity(intent1);
                                return true;


                            case R.id.alertmenu:
                                Intent intent2 = new Intent(BenifitActivity.this, AlertActivity.class);
                                startActivity(intent2);
                                return true;
                            case R.id.enquirymenu:
                                Intent intent4 = new Intent(BenifitActivity.this, EnquiryActivity.class);
                                // Both extras are sent with empty string values, so the enquiry
                                // screen receives the keys but no event type or name.
                                intent4.putExtra("evetype", "");
                                intent4.putExtra("evenName", "");
                                startActivity(intent4);
                                return true;

                            case R.id.membermenu:
                                Intent intent5 = new Intent(BenifitActivity.this, MemberActivity.class);
                                startActivity(intent5);
                                return true;

                            case R.id.mdimenu:
                                Intent intent6 = new Intent(BenifitActivity.this, MdaEventListwiseActivity.class);
                                startActivity(intent6);
                                return true;
                            case R.id.maimenu:
                                Intent intent7 = new Intent(BenifitActivity.this, MaiEventListwiseActivity.class);
                                startActivity(intent7);
                                return true;
                            case R.id.uitcmenu:
                                Intent intent8 = new Intent(BenifitActivity.this, UticListActivity.class);
                                startActivity(intent8);
                                return true;
                            case R.id.whatnewmenu:
                                Intent intent9 = new Intent(BenifitActivity.this, WhatNewActivity.class);
                                startActivity(intent9);

                                return true;

                            case R.id.policy:
                                Intent intent10 = new Intent(BenifitActivity.this, PolicyActivity.class);
                                startActivity(intent10);

                                return true;
                            default:
                                // An id with no case here returns false, leaving the click
                                // unhandled by this listener.
                                return false;
                        }

                    }
                });

                // The menu resource must be inflated before show(), or the popup opens with no
                // items. Any item it defines without a matching case above falls to default.
                popup.inflate(R.menu.popupmenu);
                popup.show();


            }
        });
    }


}
