/*
 * Groups app-level helpers that guard and dispatch user actions. hasPerformAccost and showCallTip
 * each show a toast and return true when the caller must stop. openLink sends a configured entry's
 * link either to an ARouter route or to the system as a VIEW intent. The two performLink overloads
 * differ only in passing null or real animation ids, and openLink uses that to decide whether to
 * apply a transition. performReal and performSelf route the same status object to the two check
 * screens under the key "data".
 */
package com.melverix.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melverix.common.entity.RealStatusInfoDto;
import com.melverix.common.nim.CallManager;
import com.netease.nim.uikit.common.ConfigInfo;
import com.netease.nim.uikit.common.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared app logic: login token hand-over, configured links, the account-ban gate and call guards.
 */
public final class CommonUtil {
    /** Route of the real-person (face) check screen. */
    public static final String ROUTE_REAL_CHECK = "/mine/RealCheckActivity";
    /** Route of the real-name (ID card) check screen. */
    public static final String ROUTE_REAL_NAME = "/mine/RealNameActivity";
    private static final String WEBVIEW_SCHEME = "webview://";

    private CommonUtil() {
    }

    /** A confirmation callback. */
    public interface OnSelectListener {
        void onSure();
    }

    /**
     * Hands the one-key-login token over: the token is already in the login request the caller
     * prepared, so the listener continues (onSure) on the main thread, where it may show a dialog.
     */
    public static void getToken(OnSelectListener listener) {
        if (listener != null) {
            // runOnUiThread runs the callback at once when already on the main thread, so a
            // main-thread caller sees onSure before getToken returns.
            Utils.runOnUiThread(listener::onSure);
        }
    }

    /** A copy of the configured "my" entries without null items (an empty list for null). */
    public static List<ConfigInfo.MineInfo> addMineInfo(List<ConfigInfo.MineInfo> list) {
        // A fresh list is returned even for null input, so callers can iterate and change it
        // without touching the configured list.
        List<ConfigInfo.MineInfo> result = new ArrayList<>();
        if (list != null) {
            for (ConfigInfo.MineInfo info : list) {
                if (info != null) {
                    result.add(info);
                }
            }
        }
        return result;
    }

    /**
     * True when the user's account is restricted (the server sent a ban message): the message is
     * shown and the caller must not perform the action.
     */
    public static boolean hasPerformAccost(UserInfo userInfo) {
        // Any non-empty ban message counts as restricted, and a null user is treated as allowed.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.is_ban_msg)) {
            ToastUtil.showToast(userInfo.is_ban_msg);
            return true;
        }
        return false;
    }

    /** True (with a tip) while a call is going on, so no new call may start. */
    public static boolean showCallTip() {
        if (CallManager.getInstance().isInCall()) {
            ToastUtil.showToast("正在通话中，请稍后再试");
            return true;
        }
        return false;
    }

    public static void performLink(Activity activity, ConfigInfo.MineInfo info) {
        openLink(activity, info, null, null);
    }

    /** Opens the link with the given enter/exit transition animations (0 = none). */
    public static void performLink(Activity activity, ConfigInfo.MineInfo info, int enterAnim, int exitAnim) {
        // The ints are boxed here, so a non-null animation pair always reaches openLink, even 0
        // and 0.
        openLink(activity, info, enterAnim, exitAnim);
    }

    /**
     * A link is an ARouter path ("/module/Screen"), a web page ("http(s)://..." or
     * "webview://http(s)://..."), or another app URI opened by the system.
     */
    private static void openLink(Activity activity, ConfigInfo.MineInfo info, Integer enterAnim, Integer exitAnim) {
        // A missing activity, entry or link does nothing and shows no tip.
        if (activity == null || info == null || TextUtils.isEmpty(info.link)) {
            return;
        }
        // The {app_name} placeholder becomes the app's label, percent-encoded. For example, a link
        // ending "?from={app_name}" still forms one query value when the label contains spaces.
        String link = info.link.trim().replace("{app_name}",
                Uri.encode(String.valueOf(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))));
        // A leading slash marks an in-app route, which goes to ARouter and never reaches the VIEW
        // intent below.
        if (link.startsWith("/")) {
            Postcard postcard = ARouter.getInstance().build(link);
            // is_topbar is sent only when the entry has options; otherwise the target screen sees
            // no such extra.
            if (info.option != null) {
                postcard.withInt("is_topbar", info.option.is_topbar);
            }
            if (enterAnim != null) {
                // exitAnim is unboxed here. Both overloads set the two values together, so it is
                // non-null whenever enterAnim is.
                postcard.withTransition(enterAnim, exitAnim);
            }
            postcard.navigation(activity);
            return;
        }
        if (link.startsWith(WEBVIEW_SCHEME)) {
            link = link.substring(WEBVIEW_SCHEME.length());
        }
        try {
            // Any other scheme is left to the system. If no app handles it, startActivity throws
            // and the catch shows a tip instead of crashing.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            if (enterAnim != null) {
                // The transition must be set right after startActivity to apply to that start.
                activity.overridePendingTransition(enterAnim, exitAnim);
            }
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(activity, "暂不支持打开该链接");
        }
    }

    /** Opens the real-person check screen. */
    public static void performReal(RealStatusInfoDto data) {
        ARouter.getInstance().build(ROUTE_REAL_CHECK).withSerializable("data", data).navigation();
    }

    /** Opens the real-name (ID card) check screen. */
    public static void performSelf(RealStatusInfoDto data) {
        ARouter.getInstance().build(ROUTE_REAL_NAME).withSerializable("data", data).navigation();
    }
}
