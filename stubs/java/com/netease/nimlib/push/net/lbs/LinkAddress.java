// Stand-in for the NIM SDK internal com.netease.nimlib.push.net.lbs.LinkAddress: host and port of a
// link server.
package com.netease.nimlib.push.net.lbs;

import java.util.Objects;

public class LinkAddress {
    public final String host;
    public final int port;

    public LinkAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LinkAddress && port == ((LinkAddress) o).port && Objects.equals(host, ((LinkAddress) o).host);
    }

    @Override
    public int hashCode() {
        return Objects.hash(host, port);
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
