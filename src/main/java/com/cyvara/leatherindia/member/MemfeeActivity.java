package com.cyvara.leatherindia.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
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
 * Shows two fee images as thumbnails. Tapping one opens it in a shared zoom view, and tapping that
 * view closes it. The rest is the common header and menu.
 */
public class MemfeeActivity extends Activity {
    /**
     * Kept as fields so the click listeners can reach all three views once onCreate has assigned
     * them.
     */
    ImageView  fe1,fe2,zoom;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memfee);

        // These lookups need setContentView first, since before it they return null. A cast fails
        // if an id names a view of another type.
        fe1=(ImageView)findViewById(R.id.fee1);
        fe2=(ImageView)findViewById(R.id.fee2);
        zoom=(ImageView)findViewById(R.id.zoom);
        fe1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One zoom view serves both thumbnails, so whichever was tapped last decides the
                // image shown.
                zoom.setVisibility(View.VISIBLE);
                zoom.setImageResource(R.drawable.fees);
            }
        });
        fe2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoom.setVisibility(View.VISIBLE);
                zoom.setImageResource(R.drawable.feess);
            }
        });
        zoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this class, tapping the zoomed image is the only way to close it. The
                // thumbnails are set visible again as it hides.
                zoom.setVisibility(View.GONE);
                fe1.setVisibility(View.VISIBLE);
                fe2.setVisibility(View.VISIBLE);
            }
        });

        TextView ci=(TextView)findViewById(R.id.hometext);
        ci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent calls = new Intent(MemfeeActivity.this, HomeLeatherActivity.class);
                // NEW_TASK plus CLEAR_TASK empties the task, so Home is the sole activity and Back
                // from Home exits rather than returning here.
                calls.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(calls);
            }
        });
        TextView mg=(TextView)findViewById(R.id.hometext2);
        mg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the previous screen only, leaving the rest of the stack in place.
                onBackPressed();
            }
        });
        RelativeLayout vh = (RelativeLayout) findViewById(R.id.home);
        vh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same target and flags as the home text link; keep the two in step.
                Intent calls = new Intent(MemfeeActivity.this, HomeLeatherActivity.class);
                calls.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(calls);
            }
        });
        RelativeLayout mh=(RelativeLayout)findViewById(R.id.menu);
        mh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh popup is created on each tap, anchored to the tapped view.
                PopupMenu popup = new PopupMenu(MemfeeActivity.this,v);
                popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    public void onDismiss(android.widget.PopupMenu menu) {

                        menu.dismiss();
                    }
                });
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // true tells the popup the item was handled; ids not listed return false
                        // and stay unconsumed.
                        switch(item.getItemId()){

                            case R.id.aboutmenu:
                                // Started without flags, so each opens on top of this screen and
                                // Back comes back here.
                                Intent calls = new Intent(MemfeeActivity.this, AboutActivity.class);
                                startActivity(calls);
                                return true;

                            case R.id.notificationmenu:
                                Intent calls1 = new Intent(MemfeeActivity.this, NotificationActivity.class);
                                startActivity(calls1);
                                return true;


                            case R.id.alertmenu:
                                Intent calls2 = new Intent(MemfeeActivity.this, AlertActivity.class);
                                startActivity(calls2);
                                return true;
                            case R.id.enquirymenu:
                                Intent calls4 = new Intent(MemfeeActivity.this, EnquiryActivity.class);
                                // Both extras always go out as empty strings under these exact
                                // keys.
                                calls4.putExtra("evetype", "");
                                calls4.putExtra("evenName", "");
                                startActivity(calls4);
                                return true;

                            case R.id.membermenu:
                                Intent calls5 = new Intent(MemfeeActivity.this, MemberActivity.class);
                                startActivity(calls5);
                                return true;

                            case R.id.mdimenu:
                                Intent calls6 = new Intent(MemfeeActivity.this, MdaEventListwiseActivity.class);
                                startActivity(calls6);
                                return true;
                            case R.id.maimenu:
                                Intent calls7 = new Intent(MemfeeActivity.this, MaiEventListwiseActivity.class);
                                startActivity(calls7);
                                return true;
                            case R.id.uitcmenu:
                                Intent calls8 = new Intent(MemfeeActivity.this, UticListActivity.class);
                                startActivity(calls8);
                                return true;
                            case R.id.whatnewmenu:
                                Intent calls9 = new Intent(MemfeeActivity.this, WhatNewActivity.class);
                                startActivity(calls9);

                                return true;

                            case R.id.policy:
                                Intent calls10 = new Intent(MemfeeActivity.this, PolicyActivity.class);
                                startActivity(calls10);

                                return true;
                            default:
                                return false;
                        }

                    }
                });

                // Inflated on every tap, after the listeners are set and before show.
                popup.inflate(R.menu.popupmenu);
                popup.show();


            }
        });

    }

}
