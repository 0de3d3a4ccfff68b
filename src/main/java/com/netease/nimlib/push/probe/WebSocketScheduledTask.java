/*
 * Runs one WebSocket reachability probe against the current link address and reports the result.
 * The constructor records the start time, the network type and the login event model. probe then
 * starts a probe report, blocks in WebSocketClient.probe and, in the callback, updates the address
 * provider's WebSocket availability. It then sends a combined JSON payload of the login data and
 * the WebSocket trace to ReportManager.
 */
package com.netease.nimlib.push.probe;

import android.os.SystemClock;

import com.netease.nimlib.SdkContext;
import com.netease.nimlib.log.sdk.wrapper.Logger;
import com.netease.nimlib.push.link.LinkAddressProvider;
import com.netease.nimlib.push.net.lbs.LinkAddress;
import com.netease.nimlib.report.ReportManager;
import com.netease.nimlib.report.constant.ReportEvent;
import com.netease.nimlib.report.constant.ReportType;
import com.netease.nimlib.report.model.LoginEventModel;
import com.netease.nimlib.util.NetworkUtil2;

import java.util.Map;

import org.json.JSONObject;

public class WebSocketScheduledTask {

    private final long startTime;
    private final LoginEventModel loginEventModel;

    private final int networkType;

    /**
     * The start time comes from elapsedRealtime, which keeps counting through wall-clock changes.
     */
    public WebSocketScheduledTask(LoginEventModel loginEventModel) {
        this.startTime = SystemClock.elapsedRealtime();
        this.networkType = NetworkUtil2.getNetworkType(SdkContext.getContext());
        this.loginEventModel = loginEventModel;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void probe() {
        LinkAddress address = LinkAddressProvider.get().getCurrentAddress();
        // With no current address, nothing is started or reported.
        if (address == null) {
            return;
        }

        ReportManager.startProbe(address, ReportType.LINK);

        // A new client for each probe; this call blocks until a result arrives or the client's
        // probe timeout passes.
        WebSocketClient client = new WebSocketClient();
        client.probe(address, new WebSocketClient.ResultCallback() {
            @Override
            public void onResult(int code, boolean available, String message) {
                Logger.d("WebSocketScheduledTask", String.format("onResult %s %s %s %s", address, code, available, message));

                // The provider's availability follows the callback's success flag, so a close,
                // failure, timeout or send error marks the address unusable.
                if (available) {
                    LinkAddressProvider.get().onWebSocketAvailable(address.host, address.port);
                } else {
                    LinkAddressProvider.get().onWebSocketUnavailable(address);
                }

                // Builds {"tcp": login event map, "websocket": trace text}; if building the JSON
                // throws, it falls back to a plain formatted string.
                final Map<String, Object> loginEventData = loginEventModel.toMap();
                String fullMessage;
                try {
                    JSONObject payload = new JSONObject();
                    payload.put("tcp", new JSONObject(loginEventData));
                    payload.put("websocket", message);
                    fullMessage = payload.toString();
                }
                catch (Throwable throwable) {
                    fullMessage = String.format("onResult: %s %s", message, loginEventData);
                }

                // When available, a code of 200 is turned into -200 and the flag is set to false,
                // so reportProbeResult always receives false; other codes, such as a packet's
                // response code, pass through unchanged.
                int reportCode = code;
                if (available) // wss连通为异常
                {
                    if (reportCode == 200) { // 成功也算异常
                        reportCode = -reportCode;
                    }
                    available = false;
                }
                ReportManager.reportProbeResult(address, ReportEvent.kWebSocketProbe, reportCode, fullMessage, available);
            }
        });
    }

    @Override
    public String toString() {
        return "ScheduledTask{" +
                "scheduledTime=" + startTime +
                ", networkType=" + networkType +
                ", loginEventModel=" + loginEventModel +
                '}';
    }

    public long getStartTime() {
        return startTime;
    }
}
