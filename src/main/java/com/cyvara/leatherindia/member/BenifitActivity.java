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
 * Static screen with no behaviour of its own beyond the shared header: two links home, a back link
 * and a popup menu of the other sections.
 */
public class BenifitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups return null and
        // attaching the listeners throws.
        setContentView(R.layout.activity_benifit);

        TextView ci=(TextView)findViewById(R.id.hometext);
        ci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent calls = new Intent(BenifitActivity.this, HomeLeatherActivity.class);
                // NEW_TASK with CLEAR_TASK discards every activity in the task, so Home becomes
                // the only screen and Back from it leaves the app instead of coming here.
                calls.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(calls);
            }
        });
        TextView mg=(TextView)findViewById(R.id.hometext2);
        mg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the home links, this closes only this screen and returns to whichever one
                // opened it.
                onBackPressed();
            }
        });
        RelativeLayout vh = (RelativeLayout) findViewById(R.id.home);
        vh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same destination and flags as the home text above; change both together to keep
                // the two links alike.
                Intent calls = new Intent(BenifitActivity.this, HomeLeatherActivity.class);
                calls.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(calls);
            }
        });
        RelativeLayout mh=(RelativeLayout)findViewById(R.id.menu);
        mh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap, anchored to the tapped menu view.
                PopupMenu popup = new PopupMenu(BenifitActivity.this,v);
                popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    public void onDismiss(android.widget.PopupMenu menu) {

                        menu.dismiss();
                    }
                });
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Returning true marks the item handled; any id not listed falls to
                        // default and returns false, so the click is left unconsumed.
                        switch(item.getItemId()){

                            case R.id.aboutmenu:
                                // Menu destinations start without flags, so they stack above this
                                // screen and Back returns here.
                                Intent calls = new Intent(BenifitActivity.this, AboutActivity.class);
                                startActivity(calls);
                                return true;

                            case R.id.notificationmenu:
                                Intent calls1 = new Intent(BenifitActivity.this, NotificationActivity.class);
                                startActivity(calls1);
                                return true;


                            case R.id.alertmenu:
                                Intent calls2 = new Intent(BenifitActivity.this, AlertActivity.class);
                                startActivity(calls2);
                                return true;
                            case R.id.enquirymenu:
                                Intent calls4 = new Intent(BenifitActivity.this, EnquiryActivity.class);
                                // Both extras are always sent, as empty strings, under exactly
                                // these key spellings.
                                calls4.putExtra("evetype", "");
                                calls4.putExtra("evenName", "");
                                startActivity(calls4);
                                return true;

                            case R.id.membermenu:
                                Intent calls5 = new Intent(BenifitActivity.this, MemberActivity.class);
                                startActivity(calls5);
                                return true;

                            case R.id.mdimenu:
                                Intent calls6 = new Intent(BenifitActivity.this, MdaEventListwiseActivity.class);
                                startActivity(calls6);
                                return true;
                            case R.id.maimenu:
                                Intent calls7 = new Intent(BenifitActivity.this, MaiEventListwiseActivity.class);
                                startActivity(calls7);
                                return true;
                            case R.id.uitcmenu:
                                Intent calls8 = new Intent(BenifitActivity.this, UticListActivity.class);
                                startActivity(calls8);
                                return true;
                            case R.id.whatnewmenu:
                                Intent calls9 = new Intent(BenifitActivity.this, WhatNewActivity.class);
                                startActivity(calls9);

                                return true;

                            case R.id.policy:
                                Intent calls10 = new Intent(BenifitActivity.this, PolicyActivity.class);
                                startActivity(calls10);

                                return true;
                            default:
                                return false;
                        }

                    }
                });

                // The menu is inflated on every tap, after both listeners are attached and before
                // show.
                popup.inflate(R.menu.popupmenu);
                popup.show();


            }
        });
    }


}
