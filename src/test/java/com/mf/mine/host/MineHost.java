/*
 * Static helpers for the mine screens' tests, with state shared across a test. start must run
 * first. It renews the backend through TestBackend, signs in user 10001 with the given flags,
 * stores that profile, and collects every object posted on RxEventBus into events. posted,
 * integral and item read that state. tap, tapRow, pullToRefresh and text drive the screens or
 * search all shown windows.
 */
package com.mf.mine.host;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melverix.common.event.CommonEvent;
import com.mf.funchat.host.TestBackend;
import com.netease.nim.uikit.common.UserInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import bus.RxEventBus;
import io.reactivex.disposables.Disposable;
import login.UserInfoManager;

/** Support of the mine screens' tests: a signed-in seed user with a stored profile, events seen, shown windows. */
public final class MineHost {
    /**
     * Public so that tests can read and change the backend's state directly.
     */
    public static Backend backend;
    /**
     * The record signIn returned, with the three flags added by start.
     */
    public static JsonObject user;
    public static final List<Object> events = new ArrayList<>();
    private static Disposable subscription;

    private MineHost() {
    }

    /** Fresh backend, user 10001 signed in with the given flags (is_vip, is_real, is_self) stored in its profile. */
    public static void start(int vip, int real, int self) {
        backend = TestBackend.start();
        user = TestBackend.signIn(10001);
        user.addProperty("is_vip", vip);
        user.addProperty("is_real", real);
        user.addProperty("is_self", self);
        // Gson turns the record into the app's UserInfo, so the flags reach the stored profile.
        UserInfoManager.getInstance().setUserInfo(new Gson().fromJson(user, UserInfo.class));
        events.clear();
        // The previous test's subscription is disposed, so a test collects only through its own
        // subscriber into the cleared list.
        if (subscription != null) subscription.dispose();
        subscription = RxEventBus.getDefault().toObservable(Object.class).subscribe(events::add);
    }

    /** True when a CommonEvent of this type was posted since start. */
    public static boolean posted(int type) {
        for (Object e : events) {
            // Matches on the type field only; objects of other classes are skipped.
            if (e instanceof CommonEvent && ((CommonEvent) e).type == type) return true;
        }
        return false;
    }

    /** The stored points balance of user 10001. */
    public static long integral() {
        // Keyed by the user id as a string. A missing entry throws NullPointerException.
        return backend.state.getAsJsonObject("mine_integral").get("10001").getAsLong();
    }

    /** A shop item of the seed as the app reads it. */
    public static <T> T item(int id, Class<T> type) {
        for (com.google.gson.JsonElement e : backend.list("mine_shop")) {
            // Found by numeric id, then read with Gson into whatever type the screen uses.
            if (e.getAsJsonObject().get("id").getAsInt() == id) return new Gson().fromJson(e, type);
        }
        throw new IllegalArgumentException("no item " + id);
    }

    /** A tap a moment after the last one (the screens ignore a second tap within 500 ms). */
    public static void tap(View view) {
        // One second of looper time (more than the 500 ms) passes first, and anything due in it
        // runs.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        view.performClick();
    }

    /** Taps the row at the position of a laid-out list. */
    public static void tapRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        // Waits until the list has laid out that position; before that the holder is null.
        TestBackend.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** What a pull on the refresh layout does: calls its refresh listener. */
    public static void pullToRefresh(SmartRefreshLayout layout) throws ReflectiveOperationException {
        // The listener is private, so reflection reaches it, and it is called directly with no
        // pull animation.
        Field f = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        f.setAccessible(true);
        ((OnRefreshListener) f.get(layout)).onRefresh(layout);
    }

    /** A visible TextView with this text in any window (popups included), or null. */
    @SuppressWarnings("unchecked")
    public static TextView text(String text) {
        try {
            // WindowManagerGlobal keeps the root view of every added window, popups included. The
            // copy keeps the loop steady if a window is added or removed during the search.
            Field f = WindowManagerGlobal.class.getDeclaredField("mViews");
            f.setAccessible(true);
            for (View root : new ArrayList<>((List<View>) f.get(WindowManagerGlobal.getInstance()))) {
                TextView found = find(root, text);
                if (found != null) return found;
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static TextView find(View v, String text) {
        // A view that is not VISIBLE hides its whole subtree, so the search skips it.
        if (v.getVisibility() != View.VISIBLE) return null;
        // An exact match; contentEquals compares against any CharSequence, including styled text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
