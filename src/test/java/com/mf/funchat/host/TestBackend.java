/*
 * Helpers that every screen test uses. start replaces the single static Backend and renews
 * process-wide state. signIn stores a session for a seeded user. await runs the main looper while
 * backend answers arrive on other threads. awaitStarted, started, text and awaitToast then read
 * what the app did. Because backend is static and shared, start must run before signIn, and each
 * start stops the server of the test before.
 */
package com.mf.funchat.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.google.gson.JsonObject;
import com.melverix.common.utils.ClickUtil;
import com.netease.nim.uikit.impl.MMKVUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.Backend;
import constant.UrlConstants;
import login.UserInfoManager;
import razerdp.basepopup.BasePopupInitializer;
import razerdp.basepopup.BasePopupSDK;

/** Test host support: a fresh backend stand-in per test, the app's host setting pointed at it. */
public final class TestBackend {
    /**
     * Set by start; null before the first start, so signIn called earlier throws
     * NullPointerException.
     */
    private static Backend backend;

    private TestBackend() {
    }

    /**
     * Starts a backend with the seed state and sets the app's host setting to it. It also renews the
     * JVM-wide state that outlives a test's application: ARouter's and BasePopup's application, and
     * the static last-tap time of ClickUtil (each test's clock starts again), and a one-key result set by a
     * test.
     */
    public static synchronized Backend start() {
        if (backend != null) backend.stop();
        try {
            backend = new Backend().start(0);
        } catch (IOException e) {
            // Rethrown unchecked, so the callers need no throws clause.
            throw new IllegalStateException(e);
        }
        // Written to MMKV before any screen is built, so the app's first request already goes to
        // this backend.
        MMKVUtils.getInstance().encode(UrlConstants.SP_CONFIG_HOST_URL, backend.url());
        try {
            // _ARouter keeps its context in a static field. It is pointed at this test's
            // application, because Robolectric makes a new application for each test.
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
            Field popupApp = BasePopupSDK.class.getDeclaredField("mApplicationContext");
            popupApp.setAccessible(true);
            // Clearing the stored application lets the provider set up below initialise BasePopup
            // again with the new one.
            popupApp.set(null, null);
            Field lastTap = ClickUtil.class.getDeclaredField("lastTime");
            lastTap.setAccessible(true);
            // Half of Long.MIN_VALUE keeps a difference such as now − lastTime in range. With
            // Long.MIN_VALUE itself, any positive now minus it overflows to a negative number.
            lastTap.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        OneKeyLoginManager.getInstance().clearTestResult();
        // BasePopup's provider, declared in the manifest, sets it up; the host creates no providers.
        Robolectric.setupContentProvider(BasePopupInitializer.class);
        return backend;
    }

    /** Stores a session for the seed user as a login does (token and id). */
    public static JsonObject signIn(long userId) {
        JsonObject user = backend.userById(userId);
        // The token is issued by the backend, so the app's requests carry one the backend itself
        // made.
        UserInfoManager.getInstance().setToken(backend.issueToken(user));
        UserInfoManager.getInstance().setUserId(userId);
        return user;
    }

    /** Runs the main looper, its clock keeping pace with real time, until the condition holds: answers arrive from a worker thread. */
    public static void await(BooleanSupplier done) {
        // The condition is checked before each step, so one that already holds returns at once
        // without running the looper.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            // On timeout the test fails with an AssertionError carrying "timed out".
            assertTrue("timed out", System.currentTimeMillis() < end);
            // 5 ms of looper clock plus 5 ms of real sleep per round keep the looper's clock
            // roughly in step with real time, so delays the app posts elapse while network answers
            // arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The next screen started, waiting for the answer that starts it. */
    public static Intent awaitStarted() {
        Intent[] next = new Intent[1];
        // The one-element array is a cell the lambda can write. The intent is consumed here, so
        // calling started afterwards would look at the following intent.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The screen the last navigation started, built from its intent. */
    public static <T extends Activity> T started(Class<T> type) {
        // Does not wait: it takes the next recorded intent. It throws NullPointerException if
        // there is none, and the assertion fails if a different screen was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static String text(Activity a, int id) {
        // Throws ClassCastException if the id does not name a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void awaitToast(String text) {
        // Only the latest toast is compared, so a matching toast already replaced by another is
        // never seen.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
