/*
 * Drives a musical-note to coin exchange screen through a NoteValueView. loadIntegral reads the
 * user's note balance from the user API. loadNoteValue asks the exchange API what a given amount
 * would convert to, and checkNoteExchange performs the conversion for a count. None of the three
 * overrides a failure callback, so on error this class tells the view nothing.
 */
package presenter;

import mine.view.NoteValueView;

import com.melverix.common.base.BasePresenter;
import com.melverix.common.entity.IntegralDto;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.mf.mine.entity.NoteValueConfirmDto;

import api.AppApi;

public class IntegralPresenter extends BasePresenter<NoteValueView> {

    public AppApi userApi = RetrofitManager.getInstance().createUserApi(AppApi.class);
    public AppApi exchApi = RetrofitManager.getInstance().createExchApi(AppApi.class);

    public IntegralPresenter() {
    }
    //查询兑换金币数量
    public void loadNoteValue(int value){
        // The conversion key "musical:note:coin" is fixed, and value is sent as given.
        this.addNet(exchApi.confirmConvert("musical:note:coin",value).compose(BasePresenter.applySchedulers()).subscribeWith(new ResponseObserver<BaseResponse<NoteValueConfirmDto>>() {
            // The preview reaches the view only when both the view and the response exist; the
            // data inside may still be null.
            public void onSuccess(BaseResponse<NoteValueConfirmDto> t) {
                if (getView() == null) {
                    return;
                }
                if (t != null) {
                    getView().showNoteValueConfirm(t.getData());
                }
            }
        }));
    }

    //执行兑换
    public void checkNoteExchange(int count){
        this.addNet(exchApi.convertMusicalNoteToCoin(count).compose(BasePresenter.applySchedulers()).subscribeWith(new ResponseObserver<BaseResponse<Boolean>>() {
            // onNoteRequestDone fires for any non-null response, whatever Boolean the server
            // returned.
            public void onSuccess(BaseResponse<Boolean> t) {
                if (getView() == null) {
                    return;
                }
                if (t != null) {
                    getView().onNoteRequestDone();
                }
            }
        }));
    }

    //查询音符、以及信息
    public void loadIntegral(){
        this.addNet(userApi.getNoteValue().compose(BasePresenter.applySchedulers()).subscribeWith(new ResponseObserver<BaseResponse<IntegralDto>>() {
            // Three guards run in turn (no view, no response, no data), so only a complete payload
            // reaches showNoteIntegral.
            public void onSuccess(BaseResponse<IntegralDto> t) {
                if (getView() == null)
                    return;
                if (t == null)
                    return;
                if (t.getData() == null)
                    return;
                ((NoteValueView)getView()).showNoteIntegral(t.getData());
            }
        }));
    }

}
