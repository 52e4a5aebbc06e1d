/*
 * Checks the splash timing and flags, the Home screen's tiles and menu items, and the About
 * screen's link, all by reading the intents they start under Robolectric. Each test builds its
 * activity with setup and reads started intents from the activity's shadow, so no real navigation
 * takes place.
 */
package com.cyvara.leatherindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyvara.leatherindia.about.AboutActivity;
import com.cyvara.leatherindia.home.HomeLeatherActivity;
import com.fenneren.leather.india.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Both flags must be set on the Home intent so that it replaces the splash's task; other flags
     * may be present, since only these bits are compared.
     */
    private static final int CLEAR = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    @Test
    public void splashOpensHomeAfterItsDelayAndAtOnceOnStart() {
        LeatherActivity splash = Robolectric.buildActivity(LeatherActivity.class).setup().get();
        // At 2100 ms nothing has started, and by 2300 ms Home has, which places the splash delay
        // between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeLeatherActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(CLEAR, home.getFlags() & CLEAR);

        // A second splash tapped at once starts Home straight away, and no second start may follow
        // after idling past the delay.
        LeatherActivity again = Robolectric.buildActivity(LeatherActivity.class).setup().get();
        again.findViewById(R.id.start).performClick();
        assertEquals(HomeLeatherActivity.class.getName(), AppTestSupport.startedClass(again));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void homeTilesAndMenuItemsOpenTheirScreens() {
        HomeLeatherActivity home = Robolectric.buildActivity(HomeLeatherActivity.class).setup().get();
        // Tiles, menu items and expected screens are paired by index, and R.id.policy serves as
        // both tile and menu item.
        int[] tiles = {R.id.mdaEvents, R.id.whatnew, R.id.maiEvents, R.id.notifi, R.id.alerts, R.id.about,
                R.id.uitc, R.id.member, R.id.policy, R.id.enq};
        int[] items = {R.id.mdimenu, R.id.whatnewmenu, R.id.maimenu, R.id.notificationmenu, R.id.alertmenu,
                R.id.aboutmenu, R.id.uitcmenu, R.id.membermenu, R.id.policy, R.id.enquirymenu};
        String[] screens = {"mdaevent.MdaEventListwiseActivity", "whatnew.WhatNewActivity",
                "maievent.MaiEventListwiseActivity", "notification.NotificationActivity", "alertmenu.AlertActivity",
                "about.AboutActivity", "utic.UticListActivity", "member.MemberActivity",
                "policy.PolicyActivity", "register.EnquiryActivity"};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            String started = AppTestSupport.startedClass(home);
            // 13 is the length of leatherindia. with its dot, so
            // com.cyvara.leatherindia.about.AboutActivity becomes about.AboutActivity; the policy
            // screen sits in another package that also contains leatherindia. and is cut the same
            // way.
            assertEquals(screens[i], started.substring(started.indexOf("leatherindia.") + 13));
            // The menu item must open the same class the tile opened.
            assertEquals(started, AppTestSupport.pickMenu(home, items[i]));
        }

        home.findViewById(R.id.fenneren_details).performClick();
        // The vendor link opens a view intent to a fixed address.
        Intent vendor = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, vendor.getAction());
        assertEquals("http://www.vendor.example/", vendor.getDataString());
    }

    @Test
    public void aboutMoreLinkOpensTheBrowser() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.more).performClick();
        Intent browser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Only the scheme is checked here, not the address.
        assertEquals("http", browser.getData().getScheme());
    }
}
