/*
 * Sends the login request once CommonUtil.getToken calls back through onSure, first showing the
 * loading dialog when a view is attached. The TokenRunnable it holds supplies the request, the
 * activity, and the presenter that owns the network subscription. The LoginObserver built here
 * reads all of them through this listener.
 */
package presenter;

import com.melverix.common.base.BasePresenter;
import com.melverix.common.http.RetrofitManager;
import com.melverix.common.utils.CommonUtil;

import api.AppApi;

public class TokenConfirmListener implements CommonUtil.OnSelectListener {
    public final TokenRunnable tokenRunnable;

    public TokenConfirmListener(TokenRunnable tokenRunnable) {
        this.tokenRunnable = tokenRunnable;
    }

    @Override
    public void onSure() {
        if (tokenRunnable.presenter.getLoginView() != null) {
            tokenRunnable.presenter.getLoginView().showLoadingDialog();
        }
        AppApi userApi = RetrofitManager.getInstance().createUserApi(AppApi.class);
        tokenRunnable.presenter.addNet(userApi.login(tokenRunnable.req).compose(BasePresenter.applySchedulers())
                .subscribeWith(new LoginObserver(this, tokenRunnable.presenter.getLoginView())));
    }
}
