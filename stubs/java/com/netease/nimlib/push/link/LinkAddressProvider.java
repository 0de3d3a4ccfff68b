// Stand-in for the NIM SDK internal com.netease.nimlib.push.link.LinkAddressProvider: the current link
// address and what the WebSocket probes found out about each address.
package com.netease.nimlib.push.link;

import com.netease.nimlib.push.net.lbs.LinkAddress;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LinkAddressProvider {
    private static final LinkAddressProvider INSTANCE = new LinkAddressProvider();

    private volatile LinkAddress currentAddress;
    private final Map<LinkAddress, Boolean> webSocketAvailable = new ConcurrentHashMap<>();

    public static LinkAddressProvider get() {
        return INSTANCE;
    }

    /** The address the next probe uses; null when there is none. */
    public LinkAddress getCurrentAddress() {
        return currentAddress;
    }

    public void setCurrentAddress(LinkAddress address) {
        currentAddress = address;
    }

    public void onWebSocketAvailable(String host, int port) {
        webSocketAvailable.put(new LinkAddress(host, port), true);
    }

    public void onWebSocketUnavailable(LinkAddress address) {
        webSocketAvailable.put(address, false);
    }

    /** The last probe's verdict for the address, or null when it was never probed. */
    public Boolean isWebSocketAvailable(LinkAddress address) {
        return webSocketAvailable.get(address);
    }
}
