/*
 * Shows the second policy content screen with the same two controls as the first: a home area that
 * resets the app to HomeLeatherActivity and a menu area that opens a popup of app sections. Popup
 * choices stack their target activity above this screen. The home choice clears the whole task, so
 * nothing is left behind the home screen. onMenuItemClick maps every id from R.menu.popupmenu to a
 * destination activity. Unknown ids return false, which leaves the click unhandled.
 */
package com.fenneren.leatherindia.policy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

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

public class Policytwo_Content_Activity extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policytwo__content_);
        // The home control is found through the appcompat library's home id, not this app's R. If
        // the layout lacks a view with that id, the lookup gives null and the next line throws.
        RelativeLayout homeimage = (RelativeLayout)findViewById(android.support.v7.appcompat.R.id.home);
        homeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Policytwo_Content_Activity.this,HomeLeatherActivity.class);
                //Clear all activities and start new task
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Clearing the task here removes this screen together with any screens opened
                // before it, so Back from the home screen exits rather than returning.
                startActivity(i);
            }
        });

        RelativeLayout imageOne = (RelativeLayout)findViewById(R.id.menu);
        imageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is rebuilt on each tap and anchored to the tapped view, so every
                // showing starts with freshly attached listeners and items.
                PopupMenu popup =new PopupMenu(Policytwo_Content_Activity.this, v);
                popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu menu) {
                        menu.dismiss();
                    }
                });
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Matched ids start their activity with a plain intent and return true,
                        // leaving this screen on the back stack so Back comes back to it.
                        switch (item.getItemId()){
                            case R.id.aboutmenu:
                                Intent aboutpage = new Intent(Policytwo_Content_Activity.this, AboutActivity.class);
                                startActivity(aboutpage);
                                return true;
                            case R.id.uitcmenu:
                                Intent utic = new Intent(Policytwo_Content_Activity.this, UticListActivity.class);
                                startActivity(utic);
                                return true;
                            case R.id.whatnewmenu:
                                Intent whatnew = new Intent(Policytwo_Content_Activity.this, WhatNewActivity.class);
                                startActivity(whatnew);
                                return true;
                            case R.id.alertmenu:
                                Intent alert = new Intent(Policytwo_Content_Activity.this, AlertActivity.class);
                                startActivity(alert);
                                return true;
                            case R.id.notificationmenu:
                                Intent notification = new Intent(Policytwo_Content_Activity.this, NotificationActivity.class);
                                startActivity(notification);
                                return true;
                            case R.id.membermenu:
                                Intent member = new Intent(Policytwo_Content_Activity.this, MemberActivity.class);
                                startActivity(member);
                                return true;
                            case R.id.policy:
                                Intent policy = new Intent(Policytwo_Content_Activity.this, PolicyActivity.class);
                                startActivity(policy);
                                return true;
                            case R.id.maimenu:
                                Intent mai = new Intent(Policytwo_Content_Activity.this, MaiEventListwiseActivity.class);
                                startActivity(mai);
                                return true;
                            case R.id.enquirymenu:
                                Intent intent = new Intent(Policytwo_Content_Activity.this, EnquiryActivity.class);
                                // Both extras are set to empty strings, so EnquiryActivity opened
                                // from here gets no particular event type or name.
                                intent.putExtra("evetype", "");
                                intent.putExtra("evenName", "");
                                startActivity(intent);
                                return true;
                            case R.id.mdimenu:
                                Intent mda = new Intent(Policytwo_Content_Activity.this, MdaEventListwiseActivity.class);
                                startActivity(mda);
                                return true;
                            default:
                                return false;
                        }
                    }
                });


                // Inflation happens after the listeners are set and right before show. Any item
                // whose id is not among the case labels above reaches the default branch and opens
                // nothing.
                popup.inflate(R.menu.popupmenu);
                popup.show();
            }
        });
        }
    }
