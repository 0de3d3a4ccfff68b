/*
 * Fetches the contact list for a timestamp and hands it to a FriendView. loadContacts builds the
 * request on the user API client, applies the base presenter's schedulers and registers the
 * subscription through addNet.
 */
package app.presenter.misc;

import app.chat.view.FriendView;

import chatapi.ApiService;

import com.melverix.common.base.BasePresenter;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.mf.chat.model.ContactInfo;

import java.util.List;

/**
 * 聊天列表
 */
public class ContactPresenter extends BasePresenter<FriendView> {
    /**
     * One user-API client is created for each presenter instance and reused by every call to
     * loadContacts.
     */
    public ApiService userApi = RetrofitManager.getInstance().createUserApi(ApiService.class);
    public void loadContacts(int timestamp) {
        addNet(userApi.getContacts(timestamp)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<List<ContactInfo>>>() {
                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<ContactInfo>> response) {
                        // getView() may return null by the time the response arrives; the list is
                        // then dropped instead of shown.
                        if (getView() == null) return;
                        getView().showFriendList(response.getData());
                    }
                }));
    }
}
