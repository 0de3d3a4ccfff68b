package com.mf.funchat.host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.netease.nim.uikit.impl.MMKVUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import constant.UrlConstants;
import login.UserInfoManager;

/** Test host support: a fresh backend stand-in per test, the app's host setting pointed at it. */
public final class TestBackend {
    private static Backend backend;

    private TestBackend() {
    }

    /** Starts a backend with the seed state and sets the app's host setting to it. */
    public static synchronized Backend start() {
        if (backend != null) backend.stop();
        try {
            backend = new Backend().start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        MMKVUtils.getInstance().encode(UrlConstants.SP_CONFIG_HOST_URL, backend.url());
        try {
            // ARouter is set up once per JVM, with the first test's application: later tests
            // navigate from their own.
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return backend;
    }

    /** Stores a session for the seed user as a login does (token and id). */
    public static JsonObject signIn(long userId) {
        JsonObject user = backend.userById(userId);
        UserInfoManager.getInstance().setToken(backend.issueToken(user));
        UserInfoManager.getInstance().setUserId(userId);
        return user;
    }

    /** Runs the main looper until the condition holds: answers arrive from a worker thread. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
