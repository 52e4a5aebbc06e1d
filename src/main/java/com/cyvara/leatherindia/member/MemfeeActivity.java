/*
 * Shows a membership fee screen with two thumbnail images and one shared zoom view. The zoom view
 * displays an enlarged picture for whichever thumbnail was tapped last. Tapping a thumbnail makes
 * zoom visible and loads that thumbnail's drawable; tapping zoom hides it and sets both thumbnails
 * visible. The same navigation controls as the other member screens are wired in onCreate: two
 * restart the app at the home screen, one goes back, and one opens a popup menu of other sections.
 */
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

public class MemfeeActivity extends Activity {
    /**
     * These are fields rather than locals so the anonymous listeners can reach all three views.
     * They are assigned in onCreate and are null until then.
     */
    ImageView  fe1,fe2,zoom;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memfee);

        fe1=(ImageView)findViewById(R.id.fee1);
        fe2=(ImageView)findViewById(R.id.fee2);
        // One zoom view serves both thumbnails, so only one enlarged image can show at a time.
        zoom=(ImageView)findViewById(R.id.zoom);
        // Each thumbnail loads its own drawable into the shared view. For example, tapping fe1 and
        // then fe2 leaves zoom showing feess, replacing fees.
        fe1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // The enlarged image is closed by tapping it. GONE, unlike INVISIBLE, also stops zoom from
        // taking layout space, and both thumbnails are then made visible.
        zoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoom.setVisibility(View.GONE);
                fe1.setVisibility(View.VISIBLE);
                fe2.setVisibility(View.VISIBLE);
            }
        });

        TextView hometext=(TextView)findViewById(R.id.hometext);
        hometext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MemfeeActivity.this, HomeLeatherActivity.class);
                // Clearing the task finishes this activity along with everything beneath it. The
                // home screen becomes the root, so Back from home does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        TextView hometext2=(TextView)findViewById(R.id.hometext2);
        hometext2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Default back handling finishes this screen and returns to the one that opened
                // it, keeping the rest of the stack.
                onBackPressed();
            }
        });
        // Same cleared-task restart as hometext; the two controls are independent copies and must
        // be kept in step by hand.
        RelativeLayout home = (RelativeLayout) findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MemfeeActivity.this, HomeLeatherActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        RelativeLayout menu=(RelativeLayout)findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is rebuilt on every tap and anchored to the tapped view, so no menu
                // state persists between openings.
                PopupMenu popup = new PopupMenu(MemfeeActivity.this,v);
                popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    public void onDismiss(android.widget.PopupMenu menu) {

                        menu.dismiss();
                    }
                });
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Every handled item starts its target on top of this screen without
                        // flags, so Back returns here afterwards. Returning true tells the popup
                        // the click was consumed.
                        switch(item.getItemId()){

                            case R.id.aboutmenu:
                                Intent intent = new Intent(MemfeeActivity.this, AboutActivity.class);
                                startActivity(intent);
                                return true;

                            case R.id.notificationmenu:
                                Intent intent1 = new Intent(MemfeeActivity.this, NotificationActivity.class);
                                startActivity(intent1);
                                return true;


                            case R.id.alertmenu:
                                Intent intent2 = new Intent(MemfeeActivity.this, AlertActivity.class);
                                startActivity(intent2);
                                return true;
                            case R.id.enquirymenu:
                                Intent intent4 = new Intent(MemfeeActivity.this, EnquiryActivity.class);
                                // The enquiry screen receives both keys, each with an empty
                                // string, so no event type or name is preselected.
                                intent4.putExtra("evetype", "");
                                intent4.putExtra("evenName", "");
                                startActivity(intent4);
                                return true;

                            case R.id.membermenu:
                                Intent intent5 = new Intent(MemfeeActivity.this, MemberActivity.class);
                                startActivity(intent5);
                                return true;

                            case R.id.mdimenu:
                                Intent intent6 = new Intent(MemfeeActivity.this, MdaEventListwiseActivity.class);
                                startActivity(intent6);
                                return true;
                            case R.id.maimenu:
                                Intent intent7 = new Intent(MemfeeActivity.this, MaiEventListwiseActivity.class);
                                startActivity(intent7);
                                return true;
                            case R.id.uitcmenu:
                                Intent intent8 = new Intent(MemfeeActivity.this, UticListActivity.class);
                                startActivity(intent8);
                                return true;
                            case R.id.whatnewmenu:
                                Intent intent9 = new Intent(MemfeeActivity.this, WhatNewActivity.class);
                                startActivity(intent9);

                                return true;

                            case R.id.policy:
                                Intent intent10 = new Intent(MemfeeActivity.this, PolicyActivity.class);
                                startActivity(intent10);

                                return true;
                            default:
                                // An item id with no case returns false, so the click is reported
                                // as not handled.
                                return false;
                        }

                    }
                });

                // Inflation has to happen before show(), otherwise the popup has no items. The
                // listeners above were attached first, so they are in place before the user can
                // pick anything.
                popup.inflate(R.menu.popupmenu);
                popup.show();


            }
        });

    }

}
