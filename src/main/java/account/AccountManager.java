/*
 * Stores the IM account id in the MMKVUtils store under a fixed key, so it survives a restart.
 */
package account;

import com.netease.nim.uikit.impl.MMKVUtils;

/** The signed-in IM (NIM) account, kept across restarts. */
public final class AccountManager {
    private static final String KEY_ACCOUNT = "nim_account";

    private AccountManager() {
    }

    public static void setAccount(String account) {
        MMKVUtils.getInstance().encode(KEY_ACCOUNT, account);
    }

}
