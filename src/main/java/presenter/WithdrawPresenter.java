/*
 * Submits withdrawal requests and loads the saved withdrawal account for a WithdrawView. withdraw
 * builds a WithdrawReq with a nested Withdraw record and posts it through the exchange API client.
 * loadWithdrawAccount reads the stored record through the user API client. Both observers receive
 * the view when constructed, and only success results reach the view.
 */
package presenter;

import mine.view.WithdrawView;

import api.AppApi;

import com.melverix.common.base.BasePresenter;
import com.melverix.common.entity.WithdrawReq;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;

/**
 * 提现
 */
public class WithdrawPresenter extends BasePresenter<WithdrawView> {
    public AppApi exchApi = RetrofitManager.getInstance().createExchApi(AppApi.class);
    public AppApi userApi = RetrofitManager.getInstance().createUserApi(AppApi.class);

    public void withdraw(int withdrawId, String name, String account, String identity, String phone, String type) {
        // type_id comes from withdrawId, and the five strings go into the nested Withdraw without
        // any checks, so null or empty values are set exactly as given.
        final WithdrawReq proposal = new WithdrawReq();
        proposal.type_id = withdrawId;
        WithdrawReq.Withdraw withdraw = new WithdrawReq.Withdraw();
        withdraw.account = account;
        withdraw.name = name;
        withdraw.identity = identity;
        withdraw.phone = phone;
        withdraw.type = type;
        proposal.withdraw = withdraw;

        addNet(exchApi.withdraw(proposal)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<String>>(getView()) {
                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        if (getView() == null) return;
                        // On success the view shows the response's message rather than its data.
                        getView().showWithdrawSuccess(response.getMessage());
                    }
                }));
    }

    public void loadWithdrawAccount() {
        addNet(userApi.getWithdrawInfo()
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<WithdrawReq.Withdraw>>(getView()) {
                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse<WithdrawReq.Withdraw> response) {
                        if (getView() == null) return;
                        // The returned record has the same Withdraw type that withdraw nests in
                        // its request, so its fields match what withdraw sends.
                        getView().showWithdrawResult(response.getData());
                    }
                }));
    }
}
