// Stand-in for the NIM SDK internal com.netease.nimlib.push.packet.pack.PacketReader: reads what
// PacketWriter wrote; a short or inconsistent packet throws.
package com.netease.nimlib.push.packet.pack;

import com.netease.nimlib.push.packet.Packet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class PacketReader {
    private final ByteBuffer buffer;

    public PacketReader(byte[] data) {
        buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Reads a header into packet; its length must match the bytes left from the header on. */
    public void read(Packet packet) {
        int start = buffer.position();
        packet.length = buffer.getInt();
        packet.serviceId = buffer.get();
        packet.commandId = buffer.get();
        packet.serial = buffer.getShort();
        packet.responseCode = buffer.getShort();
        if (packet.length != buffer.limit() - start) {
            throw new IllegalStateException("packet length " + packet.length + " != " + (buffer.limit() - start));
        }
    }

    public int readInt() {
        return buffer.getInt();
    }

    public long readLong() {
        return buffer.getLong();
    }

    public String readString() {
        byte[] bytes = new byte[buffer.getShort() & 0xFFFF];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public int remaining() {
        return buffer.remaining();
    }
}
