/*
 * Shows a membership strength screen with one thumbnail image and a zoom view that shows its
 * enlarged picture. Tapping the thumbnail makes zoom visible with the strnth drawable; tapping
 * zoom hides it again and keeps the thumbnail visible. The rest of onCreate wires the navigation
 * shared by the member screens. Two controls restart the app at HomeLeatherActivity in a cleared
 * task, one goes back, and the menu layout opens a popup whose items each open another section.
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

public class MemstreanthActivity extends Activity {
   /**
    * Both views are fields so the anonymous click listeners can reach each other's view. They are
    * set in onCreate and stay null before it runs.
    */
   private ImageView  strength,zoom;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, because lookups search only the
        // inflated content. A missing id gives null and then a NullPointerException at the
        // listener setup.
        setContentView(R.layout.activity_memstreanth);

        strength=(ImageView)findViewById(R.id.strn);
        zoom=(ImageView)findViewById(R.id.zoomstrn);
        strength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is only one drawable here, so repeated taps reload the same image; the
                // visibility change is what opens the enlarged view.
                zoom.setVisibility(View.VISIBLE);
                zoom.setImageResource(R.drawable.strnth);
            }
        });

        zoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE removes zoom from the layout entirely, so it takes no space while closed.
                // The thumbnail is set visible so it can be tapped again.
                zoom.setVisibility(View.GONE);
                strength.setVisibility(View.VISIBLE);
            }
        });


        TextView hometext=(TextView)findViewById(R.id.hometext);
        hometext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MemstreanthActivity.this, HomeLeatherActivity.class);
                // NEW_TASK with CLEAR_TASK finishes every activity in the task, including this
                // one. The home screen becomes the sole entry, and Back from it exits the app.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        TextView hometext2=(TextView)findViewById(R.id.hometext2);
        hometext2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Default back handling finishes this activity and reveals the screen beneath it,
                // leaving the rest of the stack intact.
                onBackPressed();
            }
        });
        // Performs the same cleared-task restart as hometext. The two listeners are separate
        // copies, so an edit to one does not reach the other.
        RelativeLayout home = (RelativeLayout) findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MemstreanthActivity.this, HomeLeatherActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        RelativeLayout menu=(RelativeLayout)findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is created on each tap and anchored to the tapped view; nothing
                // about a previous popup is kept.
                PopupMenu popup = new PopupMenu(MemstreanthActivity.this,v);
                popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    public void onDismiss(android.widget.PopupMenu menu) {

                        menu.dismiss();
                    }
                });
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Matched items launch their screen on top of this one with no flags, so
                        // Back returns here. Returning true consumes the click.
                        switch(item.getItemId()){

                            case R.id.aboutmenu:
                                Intent intent = new Intent(MemstreanthActivity.this, AboutActivity.class);
                                startActivity(intent);
                                return true;

                            case R.id.notificationmenu:
                                Intent intent1 = new Intent(MemstreanthActivity.this, NotificationActivity.class);
                                startActivity(intent1);
                                return true;


                            case R.id.alertmenu:
                                Intent intent2 = new Intent(MemstreanthActivity.this, AlertActivity.class);
                                startActivity(intent2);
                                return true;
                            case R.id.enquirymenu:
                                Intent intent4 = new Intent(MemstreanthActivity.this, EnquiryActivity.class);
                                // Both extras carry empty strings, so the enquiry screen gets the
                                // keys present but with no event type or name.
                                intent4.putExtra("evetype", "");
                                intent4.putExtra("evenName", "");
                                startActivity(intent4);
                                return true;

                            case R.id.membermenu:
                                Intent intent5 = new Intent(MemstreanthActivity.this, MemberActivity.class);
                                startActivity(intent5);
                                return true;

                            case R.id.mdimenu:
                                Intent intent6 = new Intent(MemstreanthActivity.this, MdaEventListwiseActivity.class);
                                startActivity(intent6);
                                return true;
                            case R.id.maimenu:
                                Intent intent7 = new Intent(MemstreanthActivity.this, MaiEventListwiseActivity.class);
                                startActivity(intent7);
                                return true;
                            case R.id.uitcmenu:
                                Intent intent8 = new Intent(MemstreanthActivity.this, UticListActivity.class);
                                startActivity(intent8);
                                return true;
                            case R.id.whatnewmenu:
                                Intent intent9 = new Intent(MemstreanthActivity.this, WhatNewActivity.class);
                                startActivity(intent9);

                                return true;

                            case R.id.policy:
                                Intent intent10 = new Intent(MemstreanthActivity.this, PolicyActivity.class);
                                startActivity(intent10);

                                return true;
                            default:
                                // Unknown ids return false, reporting the click as unhandled.
                                return false;
                        }

                    }
                });

                // Items must be inflated before show(), or the popup would open empty. Ids in the
                // resource with no case above reach default.
                popup.inflate(R.menu.popupmenu);
                popup.show();


            }
        });

    }

}
