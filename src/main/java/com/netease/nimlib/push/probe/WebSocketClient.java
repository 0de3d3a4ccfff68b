package com.netease.nimlib.push.probe;

import com.netease.nimlib.abtest.AbTestConfig;
import com.netease.nimlib.biz.response.ResponseCodec;
import com.netease.nimlib.log.sdk.wrapper.Logger;
import com.netease.nimlib.push.auth.builder.PacketBuilder;
import com.netease.nimlib.push.net.lbs.LinkAddress;
import com.netease.nimlib.push.packet.Packet;
import com.netease.nimlib.push.packet.pack.PacketReader;
import com.netease.nimlib.push.packet.pack.PacketWriter;
import com.netease.nimlib.push.packet.request.AuthPacket;
import com.netease.nimlib.report.clock.ElapsedClock;
import com.netease.nimlib.util.StringUtil;
import com.netease.nimlib.util.TimeSync;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okio.ByteString;

public class WebSocketClient {

    private OkHttpClient httpClient;
    private WebSocket webSocket;

    /**
     * Several listener events and the timeout path may each try to report a result; only the first
     * call to notifyResult reaches onResult, and later calls are dropped, trace line included.
     */
    public static abstract class ResultCallback {
        private final AtomicBoolean notified = new AtomicBoolean(false);

        /**
         * Appends a closing trace line and joins every collected line with newlines, so onResult
         * receives the whole timeline as one string; an exception from onResult is logged and not
         * rethrown.
         */
        private void notifyResult(int code, boolean success, String message, List<String> messages) {
            if (notified.compareAndSet(false, true)) {
                try {
                    messages.add(String.format("notifyResult %s %s %s", message, ElapsedClock.now(true), TimeSync.elapsedTimeMillis()));
                    onResult(code, success, StringUtil.join(messages, "\n"));
                } catch (Throwable throwable) {
                    Logger.e("WebSocketClient", "onResult exception", throwable);
                }
            }
        }

        public abstract void onResult(int code, boolean success, String message);
    }

    /**
     * Blocks until a listener counts down the latch or the probe timeout passes; an exception
     * thrown while setting up is only logged, so in that case the callback may never fire.
     */
    public void probe(final LinkAddress address, final ResultCallback callback) {
        final List<String> messages = new ArrayList<>();

        try
        {
            // A single count lets the first event release the waiting thread; any later countDown
            // calls have no effect.
            final CountDownLatch latch = new CountDownLatch(1);

            // Each call replaces the shared client field; all four timeouts are read as
            // milliseconds.
            this.httpClient = new OkHttpClient.Builder()
                    .connectTimeout(AbTestConfig.getWebSocketConnectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(AbTestConfig.getWebSocketReadTimeout(), TimeUnit.MILLISECONDS)
                    .writeTimeout(AbTestConfig.getWebSocketWriteTimeout(), TimeUnit.MILLISECONDS)
                    .callTimeout(AbTestConfig.getWebSocketCallTimeout(), TimeUnit.MILLISECONDS)
                    .build()
            ;

            Request request = new Request.Builder()
                    .url(String.format("wss://%s:%s/websocket", address.host, address.port))
                    .build();

            messages.add(String.format("newWebSocket %s %s", ElapsedClock.now(true), TimeSync.currentTimeMillis()));
            this.webSocket = this.httpClient.newWebSocket(request, new WebSocketListener()
                    {
                        @Override
                        public void onOpen(WebSocket webSocket, Response response) {
                            Logger.d("WebSocketClient", String.format("onOpen: %s %s", webSocket, response));
                            messages.add(String.format("onOpen %s %s %s", response, ElapsedClock.now(true), TimeSync.currentTimeMillis()));

                            // The frame is the builder's header followed by the packed AuthPacket
                            // body, written into one byte array and sent as a single binary
                            // message.
                            PacketBuilder packetBuilder = new PacketBuilder(address);
                            packetBuilder.setRequest(new AuthPacket());

                            PacketWriter writer = new PacketWriter();
                            writer.put(packetBuilder.getHeader());
                            writer.put(packetBuilder.getRequest().pack());

                            // A false result means the frame was not queued, which is reported as
                            // -2; if it succeeds, nothing is reported here and the outcome waits
                            // for a message, a close, a failure or the timeout.
                            if (!webSocket.send(ByteString.of(writer.toByteArray()))) {
                                String message = String.format("webSocket.send false: %s", address);
                                Logger.e("WebSocketClient", message);

                                callback.notifyResult(-2, false, message, messages);
                                latch.countDown();

                                closeWebSocket();
                            }

                        }

                        @Override
                        public void onMessage(WebSocket webSocket, String text) {
                            Logger.d("WebSocketClient", String.format("onMessage(text): %s %s", webSocket, text));

                            String message = String.format("onMessage text: %s", text);
                            callback.notifyResult(200, true, message, messages);
                            latch.countDown();

                            closeWebSocket();
                        }

                        @Override
                        public void onMessage(WebSocket webSocket, ByteString bytes) {
                            Logger.d("WebSocketClient", String.format("onMessage bytes: %s %s %s", webSocket, address, bytes));

                            // A missing payload is reported as -3 but still releases the latch and
                            // closes the socket below.
                            if (bytes == null) {
                                String message = String.format("onMessage bytes is null: %s", address);
                                Logger.e("WebSocketClient", message);

                                callback.notifyResult(-3, false, message, messages);
                            }
                            else {
                                try {
                                    final ResponseCodec.Result result = unpackResponse(bytes.toByteArray());

                                    String message = String.format("onMessage(bytes): %s %s", address, result);
                                    Logger.d("WebSocketClient", message);

                                    // Falls back to 200 when no packet is present, otherwise uses
                                    // the packet's response code; either way success is reported
                                    // as true, even when that code is an error code.
                                    short responseCode = 200;
                                    if (result.packet != null) {
                                        responseCode = result.packet.getResponseCode();
                                    }
                                    callback.notifyResult(responseCode, true, message, messages);
                                }
                                catch (Throwable throwable) {
                                    String message = String.format("onMessage(bytes:%s): %s %s", bytes.size(), address, throwable);
                                    Logger.e("WebSocketClient", message, throwable);

                                    callback.notifyResult(-3, false, message, messages);
                                }
                            }

                            latch.countDown();

                            closeWebSocket();
                        }

                        @Override
                        public void onClosing(WebSocket webSocket, int code, String reason) {
                            Logger.d("WebSocketClient", String.format("onClosing: %s %s %s %s", webSocket, address, code, reason));

                            String message = String.format("onClosing: %s %s %s", address, code, reason);
                            callback.notifyResult(code, false, message, messages);
                            latch.countDown();
                        }

                        @Override
                        public void onClosed(WebSocket webSocket, int code, String reason) {
                            Logger.d("WebSocketClient", String.format("onClosed: WebSocket connection closed: %s %s %s %s", webSocket, address, code, reason));

                            String message = String.format("onClosed: %s %s %s", address, code, reason);
                            callback.notifyResult(code, false, message, messages);
                            latch.countDown();

                            closeWebSocket();
                            cleanupResources();
                        }

                        @Override
                        public void onFailure(WebSocket webSocket, Throwable throwable, Response response) {
                            Logger.e("WebSocketClient", String.format("onFailure: %s %s %s %s", webSocket, address, throwable, response), throwable);

                            String message = String.format("onFailure: %s %s %s", address, throwable, response);
                            callback.notifyResult(-1, false, message, messages);
                            latch.countDown();

                            closeWebSocket();
                        }
                    });

            try {
                // On timeout or interrupt the result is -4 and the socket is closed; any listener
                // event that arrives later is ignored by the callback's once-only guard.
                if (!latch.await(AbTestConfig.getWebSocketProbeTimeout(), TimeUnit.MILLISECONDS)) {
                    String message = String.format("latch.await timeout: %s", address);
                    Logger.e("WebSocketClient", message);

                    callback.notifyResult(-4, false, message, messages);
                    closeWebSocket();
                }
            } catch (InterruptedException e) {
                String message = String.format("latch.await interrupted: %s %s", address, e);
                Logger.e("WebSocketClient", message, e);

                callback.notifyResult(-4, false, message, messages);
                closeWebSocket();
            }
        }
        catch (Throwable throwable) {
            Logger.e("WebSocketClient", "probe exception", throwable);
        }
    }

    /**
     * Sends the normal-closure code 1000 and clears the field, so the several handlers that call
     * this close the socket only once; the field is copied to a local before it is checked.
     */
    private void closeWebSocket() {
        try {
            WebSocket webSocket = this.webSocket;
            if (webSocket != null) {
                webSocket.close(1000, "Closing Connection");
                this.webSocket = null;
            }
        } catch (Throwable throwable) {
            Logger.e("WebSocketClient", "closeWebSocket exception", throwable);
        }
    }

    /**
     * Clears the client after shutting down what dispatcher().executorService() returns, so a second call does nothing.
     */
    private void cleanupResources() {
        try {
            OkHttpClient httpClient = this.httpClient;
            if (httpClient != null) {
                httpClient.dispatcher().executorService().shutdown();
                this.httpClient = null;
            }
        }
        catch (Throwable throwable) {
            Logger.e("WebSocketClient", "cleanupResources exception", throwable);
        }
    }

    /**
     * Reads a packet from the raw frame bytes into a new Packet and returns it together with the
     * reader that was used.
     */
    private ResponseCodec.Result unpackResponse(byte[] data) {
        final PacketReader reader = new PacketReader(data);

        final Packet packet = new Packet();
        reader.read(packet);

        Logger.d("WebSocketClient", String.format("unpackResponse: %s", packet));

        ResponseCodec.Result result = new ResponseCodec.Result();
        result.packet = packet;
        result.reader = reader;
        return result;
    }
}
