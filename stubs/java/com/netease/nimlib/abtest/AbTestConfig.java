// Stand-in for the NIM SDK internal com.netease.nimlib.abtest.AbTestConfig: the WebSocket probe
// settings (timeouts in milliseconds), settable so that tests can shorten them.
package com.netease.nimlib.abtest;

public class AbTestConfig {
    private static volatile long connectTimeout = 5000, readTimeout = 5000, writeTimeout = 5000, callTimeout = 10000, probeTimeout = 12000;

    public static long getWebSocketConnectTimeout() { return connectTimeout; }
    public static long getWebSocketReadTimeout() { return readTimeout; }
    public static long getWebSocketWriteTimeout() { return writeTimeout; }
    public static long getWebSocketCallTimeout() { return callTimeout; }
    public static long getWebSocketProbeTimeout() { return probeTimeout; }

    public static void setWebSocketConnectTimeout(long ms) { connectTimeout = ms; }
    public static void setWebSocketReadTimeout(long ms) { readTimeout = ms; }
    public static void setWebSocketWriteTimeout(long ms) { writeTimeout = ms; }
    public static void setWebSocketCallTimeout(long ms) { callTimeout = ms; }
    public static void setWebSocketProbeTimeout(long ms) { probeTimeout = ms; }
}
