/*
 * Shows a static procedure screen from the activity_procedure layout and connects its navigation
 * controls. Two controls send the user to HomeLeatherActivity after clearing the task, one control
 * goes back, and the menu layout opens a popup of links to other sections. No fields are kept:
 * every behaviour is an anonymous listener attached during onCreate.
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
 * Every id looked up in onCreate must exist in the layout with the cast type. A missing view gives
 * null and a NullPointerException at its listener; a wrong type throws ClassCastException at the
 * cast.
 */
public class ProcedureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be inflated before the lookups below, since findViewById searches
        // only this layout.
        setContentView(R.layout.activity_procedure);

        TextView hometext=(TextView)findViewById(R.id.hometext);
        hometext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProcedureActivity.this, HomeLeatherActivity.class);
                // Combining NEW_TASK and CLEAR_TASK finishes all activities in the task, this one
                // too. Home becomes the only screen, so Back from it leaves the app rather than
                // reopening this page.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        TextView hometext2=(TextView)findViewById(R.id.hometext2);
        hometext2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Default back handling finishes this screen and returns to whichever activity
                // launched it, unlike the home controls that empty the stack.
                onBackPressed();
            }
        });
        // Same behaviour as the hometext listener; the two are duplicated and have to be changed
        // together.
        RelativeLayout home = (RelativeLayout) findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProcedureActivity.this, HomeLeatherActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        RelativeLayout menu=(RelativeLayout)findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh popup is created per tap and anchored to the tapped view, so menu state
                // never carries over.
                PopupMenu popup = new PopupMenu(ProcedureActivity.this,v);
                popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    public void onDismiss(android.widget.PopupMenu menu) {

                        menu.dismiss();
                    }
                });
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Recognised items open their screen above this one with no flags, so Back
                        // returns here. A return of true marks the selection handled.
                        switch(item.getItemId()){

                            case R.id.aboutmenu:
                                Intent intent = new Intent(ProcedureActivity.this, AboutActivity.class);
                                startActivity(intent);
                                return true;

                            case R.id.notificationmenu:
                                Intent intent1 = new Intent(ProcedureActivity.this, NotificationActivity.class);
                                startActivity(intent1);
                                return true;


                            case R.id.alertmenu:
                                Intent intent2 = new Intent(ProcedureActivity.this, AlertActivity.class);
                                startActivity(intent2);
                                return true;
                            case R.id.enquirymenu:
                                Intent intent4 = new Intent(ProcedureActivity.this, EnquiryActivity.class);
                                // Both extras are present but hold empty strings, so the enquiry
                                // screen opens without an event type or name.
                                intent4.putExtra("evetype", "");
                                intent4.putExtra("evenName", "");
                                startActivity(intent4);
                                return true;

                            case R.id.membermenu:
                                Intent intent5 = new Intent(ProcedureActivity.this, MemberActivity.class);
                                startActivity(intent5);
                                return true;

                            case R.id.mdimenu:
                                Intent intent6 = new Intent(ProcedureActivity.this, MdaEventListwiseActivity.class);
                                startActivity(intent6);
                                return true;
                            case R.id.maimenu:
                                Intent intent7 = new Intent(ProcedureActivity.this, MaiEventListwiseActivity.class);
                                startActivity(intent7);
                                return true;
                            case R.id.uitcmenu:
                                Intent intent8 = new Intent(ProcedureActivity.this, UticListActivity.class);
                                startActivity(intent8);
                                return true;
                            case R.id.whatnewmenu:
                                Intent intent9 = new Intent(ProcedureActivity.this, WhatNewActivity.class);
                                startActivity(intent9);

                                return true;

                            case R.id.policy:
                                Intent intent10 = new Intent(ProcedureActivity.this, PolicyActivity.class);
                                startActivity(intent10);

                                return true;
                            default:
                                // Any id without a case returns false, leaving the click unhandled
                                // here.
                                return false;
                        }

                    }
                });

                // The menu must be inflated before show(), otherwise the popup appears with no
                // items to choose.
                popup.inflate(R.menu.popupmenu);
                popup.show();


            }
        });

    }

}
