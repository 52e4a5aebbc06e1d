/*
 * Shows a policy content screen whose layout has two controls: a home area that returns to
 * HomeLeatherActivity and a menu area that opens a popup of app sections. Each popup item starts
 * its matching activity on top of this one. The home path clears the task first, so the home
 * screen becomes the only activity left. The switch in onMenuItemClick is the one place that maps
 * the ids from R.menu.popupmenu to destinations. An id it does not know returns false, so the menu
 * system treats that click as not handled.
 */
package com.fenneren.leatherindia.policy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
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

public class Policy_Content_Activity extends Activity {
ImageView fe1,fe2,fe3,zoom;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy__content_);

        // The home area is looked up by the appcompat library's home id rather than this app's own
        // R. The layout must carry that id, or findViewById returns null and setting the listener
        // throws.
        RelativeLayout homeimage = (RelativeLayout)findViewById(android.support.v7.appcompat.R.id.home);
        homeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Policy_Content_Activity.this,HomeLeatherActivity.class);
                //Clear all activities and start new task
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // With NEW_TASK and CLEAR_TASK together, this screen and everything beneath it are
                // removed, so Back from home leaves the app instead of coming back here.
                startActivity(i);
            }
        });

        RelativeLayout imageOne = (RelativeLayout)findViewById(R.id.menu);
        imageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new PopupMenu is built on every tap and anchored to the tapped view, so its
                // items and listeners do not carry over from one tap to the next.
                PopupMenu popup =new PopupMenu(Policy_Content_Activity.this, v);
                popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu menu) {
                        menu.dismiss();
                    }
                });
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each matched case returns true to mark the click as handled and launches
                        // its activity without flags, so this screen stays underneath and Back
                        // returns to it.
                        switch (item.getItemId()){
                            case R.id.aboutmenu:
                                Intent aboutpage = new Intent(Policy_Content_Activity.this, AboutActivity.class);
                                startActivity(aboutpage);
                                return true;
                            case R.id.uitcmenu:
                                Intent utic = new Intent(Policy_Content_Activity.this, UticListActivity.class);
                                startActivity(utic);
                                return true;
                            case R.id.whatnewmenu:
                                Intent whatnew = new Intent(Policy_Content_Activity.this, WhatNewActivity.class);
                                startActivity(whatnew);
                                return true;
                            case R.id.alertmenu:
                                Intent alert = new Intent(Policy_Content_Activity.this, AlertActivity.class);
                                startActivity(alert);
                                return true;
                            case R.id.notificationmenu:
                                Intent notification = new Intent(Policy_Content_Activity.this, NotificationActivity.class);
                                startActivity(notification);
                                return true;
                            case R.id.membermenu:
                                Intent member = new Intent(Policy_Content_Activity.this, MemberActivity.class);
                                startActivity(member);
                                return true;
                            case R.id.policy:
                                Intent policy = new Intent(Policy_Content_Activity.this, PolicyActivity.class);
                                startActivity(policy);
                                return true;
                            case R.id.maimenu:
                                Intent mai = new Intent(Policy_Content_Activity.this, MaiEventListwiseActivity.class);
                                startActivity(mai);
                                return true;
                            case R.id.enquirymenu:
                                Intent intent = new Intent(Policy_Content_Activity.this, EnquiryActivity.class);
                                // EnquiryActivity receives both extras as empty strings, so
                                // opening it from this menu passes no event type or event name.
                                intent.putExtra("evetype", "");
                                intent.putExtra("evenName", "");
                                startActivity(intent);
                                return true;
                            case R.id.mdimenu:
                                Intent mda = new Intent(Policy_Content_Activity.this, MdaEventListwiseActivity.class);
                                startActivity(mda);
                                return true;
                            default:
                                return false;
                        }
                    }
                });


                // Items are inflated after the listeners are attached and just before show. The
                // ids in R.menu.popupmenu must match the case labels above, or those items fall
                // through to the default branch and nothing opens.
                popup.inflate(R.menu.popupmenu);
                popup.show();
            }
        });
    }

}
