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
 * Static screen whose only code is the shared header: two links home, a back link and the popup
 * menu of other sections.
 */
public class ProcedureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede the findViewById calls below, which otherwise return null and make the
        // listener setup throw.
        setContentView(R.layout.activity_procedure);

        TextView ci=(TextView)findViewById(R.id.hometext);
        ci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent calls = new Intent(ProcedureActivity.this, HomeLeatherActivity.class);
                // NEW_TASK plus CLEAR_TASK drops every activity in the task, so Home is left alone
                // and Back from it exits rather than coming back here.
                calls.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(calls);
            }
        });
        TextView mg=(TextView)findViewById(R.id.hometext2);
        mg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only this screen, unlike the home links, and returns to the one that
                // opened it.
                onBackPressed();
            }
        });
        RelativeLayout vh = (RelativeLayout) findViewById(R.id.home);
        vh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same target and flags as the home text above; the two should change together.
                Intent calls = new Intent(ProcedureActivity.this, HomeLeatherActivity.class);
                calls.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(calls);
            }
        });
        RelativeLayout mh=(RelativeLayout)findViewById(R.id.menu);
        mh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap, anchored to the tapped view.
                PopupMenu popup = new PopupMenu(ProcedureActivity.this,v);
                popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    public void onDismiss(android.widget.PopupMenu menu) {

                        menu.dismiss();
                    }
                });
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // true marks the item handled; any id not listed returns false from
                        // default and is left unconsumed.
                        switch(item.getItemId()){

                            case R.id.aboutmenu:
                                // These start without flags, so they stack above this screen and
                                // Back lands here again.
                                Intent calls = new Intent(ProcedureActivity.this, AboutActivity.class);
                                startActivity(calls);
                                return true;

                            case R.id.notificationmenu:
                                Intent calls1 = new Intent(ProcedureActivity.this, NotificationActivity.class);
                                startActivity(calls1);
                                return true;


                            case R.id.alertmenu:
                                Intent calls2 = new Intent(ProcedureActivity.this, AlertActivity.class);
                                startActivity(calls2);
                                return true;
                            case R.id.enquirymenu:
                                Intent calls4 = new Intent(ProcedureActivity.this, EnquiryActivity.class);
                                // Both extras always go out as empty strings under these exact key
                                // spellings.
                                calls4.putExtra("evetype", "");
                                calls4.putExtra("evenName", "");
                                startActivity(calls4);
                                return true;

                            case R.id.membermenu:
                                Intent calls5 = new Intent(ProcedureActivity.this, MemberActivity.class);
                                startActivity(calls5);
                                return true;

                            case R.id.mdimenu:
                                Intent calls6 = new Intent(ProcedureActivity.this, MdaEventListwiseActivity.class);
                                startActivity(calls6);
                                return true;
                            case R.id.maimenu:
                                Intent calls7 = new Intent(ProcedureActivity.this, MaiEventListwiseActivity.class);
                                startActivity(calls7);
                                return true;
                            case R.id.uitcmenu:
                                Intent calls8 = new Intent(ProcedureActivity.this, UticListActivity.class);
                                startActivity(calls8);
                                return true;
                            case R.id.whatnewmenu:
                                Intent calls9 = new Intent(ProcedureActivity.this, WhatNewActivity.class);
                                startActivity(calls9);

                                return true;

                            case R.id.policy:
                                Intent calls10 = new Intent(ProcedureActivity.this, PolicyActivity.class);
                                startActivity(calls10);

                                return true;
                            default:
                                return false;
                        }

                    }
                });

                // Inflated on each tap, once both listeners are attached and before show.
                popup.inflate(R.menu.popupmenu);
                popup.show();


            }
        });

    }

}
