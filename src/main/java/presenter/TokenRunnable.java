/*
 * Carries one login attempt's presenter, request, activity and type. When run, it asks
 * CommonUtil.getToken for confirmation through a TokenConfirmListener that wraps this object;
 * LoginPresenter.loginWithToken starts it on a new thread.
 */
package presenter;

import android.app.Activity;

import com.melverix.common.entity.LoginReq;
import com.melverix.common.utils.CommonUtil;

public class TokenRunnable implements Runnable {
    public final LoginPresenter presenter;
    public final LoginReq req;
    public final Activity activity;
    public final int type;

    public TokenRunnable(LoginPresenter presenter, LoginReq req, Activity activity, int type) {
        this.presenter = presenter;
        this.req = req;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        CommonUtil.getToken(new TokenConfirmListener(this));
    }
}
