// Stand-in for the NIM SDK internal com.netease.nimlib.push.auth.builder.PacketBuilder: pairs a request
// for a link address with its header, numbering the headers.
package com.netease.nimlib.push.auth.builder;

import com.netease.nimlib.push.net.lbs.LinkAddress;
import com.netease.nimlib.push.packet.Packet;
import com.netease.nimlib.push.packet.request.AuthPacket;

import java.util.concurrent.atomic.AtomicInteger;

public class PacketBuilder {
    private static final AtomicInteger SERIAL = new AtomicInteger();

    public final LinkAddress address;
    private AuthPacket request;

    public PacketBuilder(LinkAddress address) {
        this.address = address;
    }

    public void setRequest(AuthPacket request) {
        this.request = request;
    }

    public AuthPacket getRequest() {
        return request;
    }

    /** A header for the request with the next serial number. */
    public Packet getHeader() {
        Packet header = new Packet();
        header.serviceId = AuthPacket.SERVICE_ID;
        header.commandId = AuthPacket.COMMAND_ID;
        header.serial = (short) SERIAL.incrementAndGet();
        return header;
    }
}
