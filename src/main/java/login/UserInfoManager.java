/*
 * Persists the login session and the user profile in MMKVUtils under fixed keys, so they survive
 * restarts. The token decides isLogin, while id, sex and VIP each have their own key. The profile
 * is kept as JSON and cached in memory after the first read. setUserInfo writes the profile and
 * copies its sex and VIP flag into the session keys, and clear removes all of it.
 */
package login;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.nim.uikit.common.UserInfo;
import com.netease.nim.uikit.impl.MMKVUtils;

/** The signed-in user's session (token, id, sex, vip) and profile, kept across restarts. */
public final class UserInfoManager {
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_SEX = "sex";
    private static final String KEY_VIP = "is_vip";
    private static final String KEY_USER_INFO = "user_info";
    private static final UserInfoManager INSTANCE = new UserInfoManager();
    private UserInfo userInfo;

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public void setToken(String token) {
        MMKVUtils.getInstance().encode(KEY_TOKEN, token);
    }

    public String getToken() {
        return MMKVUtils.getInstance().decodeString(KEY_TOKEN);
    }

    public void setUserId(long userId) {
        MMKVUtils.getInstance().encode(KEY_USER_ID, userId);
    }

    /**
     * 0 when no id was stored.
     */
    public long getUserId() {
        return MMKVUtils.getInstance().decodeLong(KEY_USER_ID);
    }

    /** 1 = male, 2 = female. */
    public void setSex(int sex) {
        MMKVUtils.getInstance().encode(KEY_SEX, sex);
    }

    /**
     * 0 when none was stored, which is neither 1 nor 2.
     */
    public int getSex() {
        return MMKVUtils.getInstance().decodeInt(KEY_SEX);
    }

    /** 1 = VIP. */
    public void setVip(int isVip) {
        MMKVUtils.getInstance().encode(KEY_VIP, isVip);
    }

    public boolean isVip() {
        // For example, after setUserInfo with is_vip 1 this is true; with 0 or 2 it is false.
        return MMKVUtils.getInstance().decodeInt(KEY_VIP) == 1;
    }

    /** Stores the profile; its sex and VIP state also update the session. */
    public synchronized void setUserInfo(UserInfo info) {
        userInfo = info;
        // A null profile is stored as an empty string, which getUserInfo reads as no profile; the
        // old sex and VIP keys are then left as they were.
        MMKVUtils.getInstance().encode(KEY_USER_INFO, info == null ? "" : new Gson().toJson(info));
        if (info != null) {
            setSex(info.sex);
            setVip(info.is_vip);
        }
    }

    /** The stored profile, or null before one was loaded. */
    public synchronized UserInfo getUserInfo() {
        // Loaded once from the stored JSON and then cached. It is synchronized with setUserInfo
        // and clear, so a reader does not see the cache half-updated.
        if (userInfo == null) {
            String json = MMKVUtils.getInstance().decodeString(KEY_USER_INFO);
            if (!TextUtils.isEmpty(json)) userInfo = new Gson().fromJson(json, UserInfo.class);
        }
        return userInfo;
    }

    public boolean isLogin() {
        // Only the token counts; a stored profile without a token still means logged out.
        return !TextUtils.isEmpty(getToken());
    }

    /** Forgets the session and the profile (logout). */
    public synchronized void clear() {
        userInfo = null;
        // Every key the class writes is removed, so nothing of the old session is read back.
        for (String key : new String[]{KEY_TOKEN, KEY_USER_ID, KEY_SEX, KEY_VIP, KEY_USER_INFO}) {
            MMKVUtils.getInstance().removeValueForKey(key);
        }
    }
}
