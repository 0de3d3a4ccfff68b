/*
 * Serves two screens from one presenter: the picker lists contacts and sends a shop item to one,
 * and the editor lists, saves and deletes contacts. Contact list, save and delete go through the
 * user API, and the transfer itself goes through the exchange API. Because the view is cast per
 * call, a reply meant for the picker does nothing on the editor and the reverse, and a detached
 * view also drops it. Save and delete share one check-result observer whose boolean flag chooses
 * which pair of editor callbacks it uses.
 */
package transfer;

import com.melverix.common.base.BasePresenter;
import com.melverix.common.base.MvpView;
import com.melverix.common.entity.RealCheckDto;
import com.melverix.common.entity.WithdrawReq;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.mf.mine.entity.dto.TransferDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.AppApi;
import mine.view.TransferRecordView;
import mine.view.TransferView;

/**
 * 转赠: one presenter for the contact picker (TransferRecordView: list, transfer) and for the
 * contact editor screens (TransferView: list, save, delete). The view is typed per call; failures
 * go to the view's own message callbacks, which show them.
 */
public class TransferPresenter extends BasePresenter<MvpView> {
    /**
     * Two clients from the same RetrofitManager: one for user endpoints, and one for the exchange
     * endpoint used only by transfer.
     */
    public AppApi userApi = RetrofitManager.getInstance().createUserApi(AppApi.class);
    public AppApi exchApi = RetrofitManager.getInstance().createExchApi(AppApi.class);

    private TransferRecordView recordView() {
        // instanceof on a null view is false, so a detached view and a view of the other type both
        // give null.
        return getView() instanceof TransferRecordView ? (TransferRecordView) getView() : null;
    }

    private TransferView transferView() {
        return getView() instanceof TransferView ? (TransferView) getView() : null;
    }

    /** Contacts for the picker -> showRecords. */
    public void loadTransferList() {
        // Same endpoint as loadTransfers; only the view that receives the list differs.
        addNet(userApi.getTransferList()
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<List<TransferDto>>>() {
                    @Override
                    public void onFail(int code, String msg) {
                        // The picker's failures, whether from listing or from transferring, all go
                        // to showRecordError.
                        if (recordView() != null) recordView().showRecordError(msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<TransferDto>> response) {
                        if (recordView() != null) recordView().showRecords(response.getData());
                    }
                }));
    }

    /**
     * Transfers the shop item to the contact. The exchange API's payout request carries it, with
     * type "transfer", the contact's user code as account and the nickname as name; the server's
     * message is shown as the closing notice.
     */
    public void transfer(int shopId, TransferDto transfer) {
        WithdrawReq req = new WithdrawReq();
        req.type_id = shopId;
        WithdrawReq.Withdraw target = new WithdrawReq.Withdraw();
        target.account = transfer.user_code;
        target.name = transfer.nickname;
        target.type = "transfer";
        req.withdraw = target;
        addNet(exchApi.withdraw(req)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<String>>() {
                    @Override
                    public void onFail(int code, String msg) {
                        if (recordView() != null) recordView().showRecordError(msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        // On success the body's data string is ignored and only the envelope
                        // message is shown.
                        if (recordView() != null) recordView().showRecordNotice(response.getMessage());
                    }
                }));
    }

    /** Contacts for the editor -> showTransferList. */
    public void loadTransfers() {
        addNet(userApi.getTransferList()
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<List<TransferDto>>>() {
                    @Override
                    public void onFail(int code, String msg) {
                        // The editor shows list failures through the same showTransferFailure that
                        // a failed delete uses.
                        if (transferView() != null) transferView().showTransferFailure(msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<TransferDto>> response) {
                        if (transferView() != null) transferView().showTransferList(response.getData());
                    }
                }));
    }

    /** Deletes the contact; a passed check ends in showTransferDeleted. */
    public void deleteTransfer(TransferDto transfer) {
        // Only the contact's id is sent; the rest of the DTO is not used.
        addNet(userApi.deleteTransfer(transfer.id)
                .compose(applySchedulers())
                .subscribeWith(checkObserver(false)));
    }

    /**
     * Adds (id 0) or changes a contact; the fields travel nested under "transfer", e.g.
     * {transfer: {id, nickname, user_code}}. A passed check ends in showTransferSaved, a
     * failed one shows the server's message as a warning.
     */
    public void saveTransfer(TransferDto transfer) {
        Map<String, Object> fields = new HashMap<>();
        // A new contact (id 0, or any id below 1) is sent without an id key, e.g. id 0 gives
        // {transfer: {nickname, user_code}} while id 5 also carries id: 5.
        if (transfer.id > 0) {
            fields.put("id", transfer.id);
        }
        fields.put("nickname", transfer.nickname);
        fields.put("user_code", transfer.user_code);
        Map<String, Object> param = new HashMap<>();
        param.put("transfer", fields);
        addNet(userApi.saveTransfer(param)
                .compose(applySchedulers())
                .subscribeWith(checkObserver(true)));
    }

    /**
     * save true wires showTransferSaved and showTransferWarning; false wires showTransferDeleted
     * and showTransferFailure.
     */
    private ResponseObserver<BaseResponse<RealCheckDto>> checkObserver(boolean save) {
        return new ResponseObserver<BaseResponse<RealCheckDto>>() {
            @Override
            public void onFail(int code, String msg) {
                // Network or server failures take the same route as a failed check.
                fail(msg);
            }

            @Override
            public void onSuccess(BaseResponse<RealCheckDto> response) {
                TransferView view = transferView();
                if (view == null) return;
                RealCheckDto data = response.getData();
                // Success needs both a result and pass set. Null data gives the fixed failure text
                // and pass false gives the result's msg, e.g. save false with {pass: false, msg:
                // m} ends in showTransferFailure(m).
                if (data != null && data.pass) {
                    if (save) view.showTransferSaved();
                    else view.showTransferDeleted();
                } else {
                    fail(data != null ? data.msg : "操作失败！");
                }
            }

            private void fail(String msg) {
                // The view is looked up again because fail is also reached from onFail, where no
                // earlier lookup was made.
                if (transferView() == null) return;
                if (save) transferView().showTransferWarning(msg);
                else transferView().showTransferFailure(msg);
            }
        };
    }
}
