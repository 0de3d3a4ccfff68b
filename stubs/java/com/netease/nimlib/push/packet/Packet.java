// Stand-in for the NIM SDK internal com.netease.nimlib.push.packet.Packet: a packet header. On the wire
// (little-endian): int total length, byte service id, byte command id, short serial, short response code.
package com.netease.nimlib.push.packet;

public class Packet {
    public static final int HEADER_SIZE = 10;

    public int length;
    public byte serviceId;
    public byte commandId;
    public short serial;
    public short responseCode;

    public short getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "Packet{length=" + length + ", sid=" + serviceId + ", cid=" + commandId + ", serial=" + serial + ", code=" + responseCode + '}';
    }
}
