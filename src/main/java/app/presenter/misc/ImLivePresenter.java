/*
 * Drives the live home screen: it loads the live list, fetches a token for a chosen business id,
 * and sends a point-to-point custom notification through the NIM SDK. The two network calls use
 * the IM API client and report to a LiveHomeView only while one is attached. The notification is
 * sent directly through MsgService, with no callback here. A typical sequence is loadLiveHome,
 * then loadLiveToken for a picked entry; the view then receives the token together with the values
 * passed in.
 */
package app.presenter.misc;

import app.chat.view.LiveHomeView;

import chatapi.ApiService;

import com.alibaba.fastjson.JSONObject;
import com.melverix.common.base.BasePresenter;
import com.melverix.common.entity.LiveTokenDto;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.mf.chat.model.dto.LiveHomeDto;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;

/**
 * 直播V
 */
public class ImLivePresenter extends BasePresenter<LiveHomeView> {
    public ApiService imApi = RetrofitManager.getInstance().createIMApi(ApiService.class);

    public void loadLiveHome() {
        addNet(imApi.getLiveHome()
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<LiveHomeDto>>() {
                    @Override
                    public void onSuccess(BaseResponse<LiveHomeDto> response) {
                        if (getView() == null) return;
                        // Only the list field of the returned LiveHomeDto is forwarded to the
                        // view.
                        getView().showLiveList(response.getData().list);
                    }
                }));
    }

    /**
     * heartbeatServer is not sent to the server; the callback captures it and hands it back to
     * showLiveHome along with bizId and the returned token.
     */
    public void loadLiveToken(int heartbeatServer, String bizId) {
        addNet(imApi.getLiveToken(bizId)
                .compose(applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<LiveTokenDto>>() {
                    @Override
                    public void onSuccess(BaseResponse<LiveTokenDto> response) {
                        if (getView() == null) return;
                        getView().showLiveHome(heartbeatServer, bizId, response.getData().token);
                    }
                }));
    }

    public void sendGroupNotification(String accountId, String groupId) {
        // Builds a P2P notification addressed to accountId whose content is a JSON object that
        // holds only groupId, for example {"groupId":"g1"} for groupId "g1".
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(accountId);
        notification.setSessionType(SessionTypeEnum.P2P);
        JSONObject object = new JSONObject();
        object.put("groupId", groupId);
        notification.setContent(object.toString());
        // Delivery is limited to an online recipient, and the config below turns off push and
        // unread counting, so the notification does not show up as a message.
        notification.setSendToOnlineUserOnly(true);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enableUnreadCount = false;
        notification.setConfig(config);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }
}
