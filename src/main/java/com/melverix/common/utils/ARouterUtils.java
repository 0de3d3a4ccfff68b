/*
 * Wraps ARouter navigation to screens in other modules. Each method builds a postcard for a fixed
 * or given route path, attaches the extras that screen reads, and calls navigation() without a
 * context. toMainActivity reuses toPathWithId to get the new-task plus clear-top flags. Extra keys
 * such as "user_id", "type" or "anchor" must match what the target screens read, because a
 * misspelt key leaves the extra unset there.
 */
package com.melverix.common.utils;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.api.model.session.SessionCustomization;

import java.io.Serializable;

/**
 * Navigation shortcuts: every screen of another module is opened through its ARouter path. A path
 * that no module registers only makes ARouter log "no route".
 */
public final class ARouterUtils {

    private ARouterUtils() {
    }

    /** Opens the login screen at the given path (e.g. "/mine/loginActivity") in a new task. */
    public static void toLoginActivity(String path) {
        // No context is passed here, and Android allows starting an activity from outside an
        // activity only with the new-task flag.
        ARouter.getInstance().build(path).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    public static void toMainActivity() {
        toPathWithId("/main/MainActivity");
    }

    /** Opens the screen registered at path, clearing the screens above it. */
    public static void toPathWithId(String path) {
        // Clear-top finishes any screens above an existing instance of the target instead of
        // pushing a second copy on top of them.
        ARouter.getInstance().build(path)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation();
    }

    public static void toVipActivity() {
        ARouter.getInstance().build("/mine/VipActivity").navigation();
    }

    /** Dress-up screen: type is the material tab to show, isSelect opens it for choosing. */
    public static void toVipDressUp(int type, boolean isSelect) {
        // The target screen reads these under the keys "type" and "is_select". Ints and booleans
        // cannot be null, so both extras are always sent.
        ARouter.getInstance().build("/mine/VipDressUpActivity")
                .withInt("type", type)
                .withBoolean("is_select", isSelect)
                .navigation();
    }

    public static void toFindTeenConfirmActivity() {
        ARouter.getInstance().build("/mine/TeenModeActivity").navigation();
    }

    /** Record screen: 1 = my gold, 3 = chat card consumption. */
    public static void toIntegralDetailedActivity(int type) {
        ARouter.getInstance().build("/mine/IntegralDetailedActivity").withInt("type", type).navigation();
    }

    public static void toMineDetailActivity(String userId) {
        ARouter.getInstance().build("/mine/MineDetailActivity").withString("user_id", userId).navigation();
    }

    /** Recharge screen, given the current coin balance. */
    public static void toRechargeActivity(long coin) {
        ARouter.getInstance().build("/mine/RechargeActivity").withLong("coin", coin).navigation();
    }

    /** Joins the team (group) call with the given team id. */
    public static void toTeamCallActivity(String tid) {
        ARouter.getInstance().build("/chat/TeamCallActivity").withString("tid", tid).navigation();
    }

    /** Opens the one-to-one chat with account; anchor is the message to scroll to (may be null). */
    public static void toChatP2PActivity(String account, SessionCustomization customization, Serializable anchor) {
        // customization and anchor travel as Serializable extras, so both classes must stay
        // serializable for the intent to be built.
        ARouter.getInstance().build("/chat/P2PActivity")
                .withString("account", account)
                .withSerializable("customization", customization)
                .withSerializable("anchor", anchor)
                .navigation();
    }
}
