/*
 * Shows the about screen and serves as a navigation hub: onCreate inflates the layout and attaches
 * click listeners to four views. The home text and the home layout both restart
 * HomeLeatherActivity as the root of a fresh task. The "more" text hands a fixed web address to
 * whichever app the system resolves for ACTION_VIEW. The menu layout builds a popup menu on each
 * tap, and each of its items starts one other screen. No state is kept between taps; every
 * listener builds its own Intent when it fires.
 */
package com.cyvara.leatherindia.about;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenneren.leather.india.R;
import com.fenneren.leatherindia.policy.PolicyActivity;
import com.cyvara.leatherindia.alertmenu.AlertActivity;
import com.cyvara.leatherindia.home.HomeLeatherActivity;
import com.cyvara.leatherindia.maievent.MaiEventListwiseActivity;
import com.cyvara.leatherindia.mdaevent.MdaEventListwiseActivity;
import com.cyvara.leatherindia.member.MemberActivity;
import com.cyvara.leatherindia.notification.NotificationActivity;
import com.cyvara.leatherindia.register.EnquiryActivity;
import com.cyvara.leatherindia.utic.UticListActivity;
import com.cyvara.leatherindia.whatnew.WhatNewActivity;

/**
 * NewApi lint warnings are silenced for the whole class, so calls above the minimum SDK are not
 * flagged anywhere in it.
 */
@SuppressLint("NewApi")
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // The view is cast straight to TextView, so the layout must give hometext that type or the
        // cast throws ClassCastException.
        TextView hometext = (TextView) findViewById(R.id.hometext);

        hometext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i=new Intent(AboutActivity.this,HomeLeatherActivity.class);
                // NEW_TASK combined with CLEAR_TASK finishes every activity already in the task,
                // this one included, so Back from the home screen does not return here.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);

            }
        });

        TextView more=(TextView)findViewById(R.id.more);
        more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the address is set, with no explicit target, so the system picks the app
                // that handles ACTION_VIEW for an http URI.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.council.example/inner.asp"));
                startActivity(browserIntent);

            }
        });
        // Both layouts are looked up before any listener is attached; home repeats what the
        // hometext listener does.
        RelativeLayout menu = (RelativeLayout)findViewById(R.id.menu);
        RelativeLayout home = (RelativeLayout)findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent in= new Intent(AboutActivity.this,HomeLeatherActivity.class);
                // Same flags as the hometext listener, so both entry points leave a task holding
                // only the home screen.
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
            }
        });

        menu.setOnClickListener(new View.OnClickListener(){


            @Override
            public void onClick(View v) {

                // A new PopupMenu is built on every tap and anchored to the tapped view v, so it
                // opens next to the menu layout.
                PopupMenu pm = new PopupMenu(AboutActivity.this, v);
                pm.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu menu) {
                        menu.dismiss();

                    }
                });
                pm.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each listed id starts one activity and returns true to mark the click as
                        // handled; any other id reaches return false and is left to default
                        // handling.
                        switch(item.getItemId()){
                            case R.id.aboutmenu:
                                // No flags are added, so choosing About stacks a second copy of
                                // this screen and Back returns to the first.
                                Intent in=new Intent(AboutActivity.this,AboutActivity.class);
                                startActivity(in);
                                return true;

                            case R.id.enquirymenu:
                                Intent in1=new Intent(AboutActivity.this,EnquiryActivity.class);
                                // EnquiryActivity receives both extras as empty strings, so a
                                // getStringExtra call for either key finds a value instead of
                                // null.
                                in1.putExtra("evetype","");
                                in1.putExtra("evenName","");
                                startActivity(in1);
                                return true;


                            case R.id.uitcmenu:
                                Intent in2=new Intent(AboutActivity.this,UticListActivity.class);
                                startActivity(in2);
                                return true;

                            case R.id.notificationmenu:
                                Intent in3=new Intent(AboutActivity.this,NotificationActivity.class);
                                startActivity(in3);
                                return true;
                            case R.id.maimenu:
                                Intent in41=new Intent(AboutActivity.this,MaiEventListwiseActivity.class);
                                startActivity(in41);
                                return true;
                            case R.id.mdimenu:
                                Intent in4=new Intent(AboutActivity.this,MdaEventListwiseActivity.class);
                                startActivity(in4);
                                return true;
                            case R.id.alertmenu:
                                Intent in5=new Intent(AboutActivity.this,AlertActivity.class);
                                startActivity(in5);
                                return true;

                            case R.id.whatnewmenu:
                                Intent in6=new Intent(AboutActivity.this,WhatNewActivity.class);
                                startActivity(in6);
                                return true;

                            case R.id.membermenu:
                                Intent in7=new Intent(AboutActivity.this,MemberActivity.class);
                                startActivity(in7);
                                return true;

                            case R.id.policy:
                                Intent in8=new Intent(AboutActivity.this,PolicyActivity.class);
                                startActivity(in8);
                                return true;
                        }
                        // Reached only for an item id that no case matches.
                        return false;

                    }
                });
                // Items are inflated from R.menu.popupmenu after both listeners are set, and
                // show() then opens the menu at the anchor view.
                pm.inflate(R.menu.popupmenu);
                pm.show();

            }});
    }

}
