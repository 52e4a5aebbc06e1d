/*
 * Runs the app's start path once and prints the visible texts of the screen the splash opens. A
 * GreenMail SMTP server is started first and stopped in finally, even when the launch fails.
 * launch resolves the launcher activity through the package manager, sets it up and lets the main
 * looper run the splash's delay. It then builds whatever activity the splash started and passes
 * that activity's decor view to collectTexts, which walks the view tree depth-first.
 */
package com.cyvara.leatherindia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start (README): launches the manifest's launcher activity under Robolectric, with
 * GreenMail as the SMTP server, lets the splash run and prints what the Home screen shows.
 * Surefire runs it only when asked by name (-Dtest=LaunchApp).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        // ServerSetupTest.SMTP is GreenMail's SMTP setup on its test port.
        GreenMail smtp = new GreenMail(ServerSetupTest.SMTP);
        smtp.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The launcher intent comes from the manifest, so whichever activity is declared as
            // launcher is the one started.
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> splashClass =
                    (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
            Activity splash = Robolectric.buildActivity(splashClass, launcher).setup().get();
            // Advances the main looper's clock by 2200 ms so the splash's delayed start can run
            // before its started intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity home = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            StringBuilder shown = new StringBuilder("Home screen (" + home.getClass().getSimpleName() + "):\n");
            collectTexts(home.getWindow().getDecorView(), shown);
            System.out.println(shown);
        } finally {
            smtp.stop();
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A hidden view's whole subtree is skipped, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only text views with non-empty text are printed, each on its own indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
