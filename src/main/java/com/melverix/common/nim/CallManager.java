/*
 * Process-wide singleton whose one field tells whether a call is in progress. The methods are
 * synchronized, so a check from one thread sees the last startCall or release from another.
 */
package com.melverix.common.nim;

/**
 * Holds the call this device is in (the peer's account). CallHelper marks a call once the call
 * screen opens; release() ends it (hang-up, logout).
 */
public final class CallManager {
    private static final CallManager INSTANCE = new CallManager();
    private String peerAccount;

    private CallManager() {
    }

    public static CallManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startCall(String account) {
        // A second call replaces the peer, and passing null leaves the device not in a call.
        peerAccount = account;
    }

    public synchronized boolean isInCall() {
        return peerAccount != null;
    }

    public synchronized void release() {
        peerAccount = null;
    }
}
