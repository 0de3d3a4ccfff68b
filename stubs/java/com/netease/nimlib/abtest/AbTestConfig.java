// Stand-in for the NIM SDK internal com.netease.nimlib.abtest.AbTestConfig: the WebSocket probe
// settings (timeouts in milliseconds, TLS trust), settable so that tests can shorten or change them.
package com.netease.nimlib.abtest;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class AbTestConfig {
    private static volatile long connectTimeout = 5000, readTimeout = 5000, writeTimeout = 5000, callTimeout = 10000, probeTimeout = 12000;
    private static X509TrustManager trustManager;
    private static SSLSocketFactory sslSocketFactory;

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

    /**
     * The trust manager that checks the probed server's certificate; null restores the platform's
     * default trust store.
     */
    public static synchronized void setWebSocketTrustManager(X509TrustManager manager) {
        trustManager = manager;
        sslSocketFactory = null;
    }

    public static synchronized X509TrustManager getWebSocketTrustManager() {
        if (trustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return trustManager;
    }

    /** A TLS socket factory that trusts what getWebSocketTrustManager trusts. */
    public static synchronized SSLSocketFactory getWebSocketSslSocketFactory() {
        if (sslSocketFactory == null) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{getWebSocketTrustManager()}, null);
                sslSocketFactory = sslContext.getSocketFactory();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return sslSocketFactory;
    }
}
