/*
 * Runs the app end to end as a manual command. It starts a backend, optionally lets the one-key
 * login return a token, then builds SplashActivity. After that it repeatedly waits for the next
 * started activity and builds it from its intent, because Robolectric only records startActivity
 * calls and does not launch the screens. The run ends when no screen starts within three seconds.
 * It then prints the last toast and the visible texts of the final screen: awaitNext polls the
 * recorded intents while running the main looper, and print walks the view tree.
 */
package com.mf.funchat.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.mf.funchat.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

/**
 * The start command (not a test: its name does not end in Test): starts the backend on loopback,
 * points the app's host setting at it, launches SplashActivity, follows the screens it opens and
 * prints the visible texts of the last one. {@code -Dstart.onekey=onekey-demo} lets the one-key
 * login succeed with that token (seeded in the backend's data) instead of failing as it does here.
 * Run: bash build/build.sh test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // Must come before any screen is built, so that the host setting already points at this
        // backend.
        Backend backend = TestBackend.start();
        System.out.println("backend at " + backend.url());
        String oneKey = System.getProperty("start.onekey");
        if (oneKey != null && !oneKey.isEmpty()) {
            // Result codes 1000 and 1000 and a JSON body carrying the token. A null or empty
            // property skips this, and the login keeps its default outcome.
            OneKeyLoginManager.getInstance().setTestResult(1000, 1000, "{\"token\":\"" + oneKey + "\"}");
        }
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("screen: " + screen.getClass().getName());
        // Each built screen may start another, so chains of any length are followed. The loop
        // stops only when awaitNext gives null.
        for (Intent next = awaitNext(); next != null; next = awaitNext()) {
            try {
                // The intent holds only a class name. asSubclass throws ClassCastException if that
                // class is not an Activity. The activity is built with the intent, so its extras
                // reach it.
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(cls, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            System.out.println("screen: " + screen.getClass().getName());
        }
        // getTextOfLatestToast is null when no toast was shown, so nothing is printed then.
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("visible texts of " + screen.getClass().getSimpleName() + ":");
        print(screen.getWindow().getDecorView());
    }

    /** The next screen started within a few seconds (answers arrive from the backend), or null. */
    private static Intent awaitNext() {
        // The three-second window starts again on every call, so each screen gets its own wait.
        long end = System.currentTimeMillis() + 3_000;
        while (System.currentTimeMillis() < end) {
            // idleFor moves the paused main looper's clock 20 ms forward and runs what falls due,
            // so delays posted by a screen elapse. The real sleep below gives the backend's worker
            // threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // getNextStartedActivity removes what it returns, so an intent without a component is
            // dropped and the wait goes on.
            if (next != null && next.getComponent() != null) return next;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    private static void print(View view) {
        // Only shown, non-empty TextViews are printed. The recursion is depth-first, so texts come
        // out in view-tree order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
