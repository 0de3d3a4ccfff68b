// Stand-in for the NIM SDK internal com.netease.nimlib.push.packet.pack.PacketWriter: packs a header and
// body into little-endian bytes; the header's length field is filled in by toByteArray.
package com.netease.nimlib.push.packet.pack;

import com.netease.nimlib.push.packet.Packet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class PacketWriter {
    private ByteBuffer buffer = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
    private int headerOffset = -1;

    private ByteBuffer room(int bytes) {
        if (buffer.remaining() < bytes) {
            ByteBuffer bigger = ByteBuffer.allocate(Math.max(buffer.capacity() * 2, buffer.position() + bytes)).order(ByteOrder.LITTLE_ENDIAN);
            buffer.flip();
            buffer = bigger.put(buffer);
        }
        return buffer;
    }

    /** Writes a header; its length becomes the size of everything from here to the end. */
    public PacketWriter put(Packet header) {
        headerOffset = buffer.position();
        room(Packet.HEADER_SIZE).putInt(0).put(header.serviceId).put(header.commandId).putShort(header.serial).putShort(header.responseCode);
        return this;
    }

    /** Appends already packed bytes, e.g. a packed request body. */
    public PacketWriter put(byte[] bytes) {
        room(bytes.length).put(bytes);
        return this;
    }

    public PacketWriter putInt(int value) {
        room(4).putInt(value);
        return this;
    }

    public PacketWriter putLong(long value) {
        room(8).putLong(value);
        return this;
    }

    /** A string as a short byte count and its UTF-8 bytes. */
    public PacketWriter putString(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        room(2).putShort((short) bytes.length);
        return put(bytes);
    }

    public byte[] toByteArray() {
        if (headerOffset >= 0) {
            buffer.putInt(headerOffset, buffer.position() - headerOffset);
        }
        byte[] bytes = new byte[buffer.position()];
        System.arraycopy(buffer.array(), 0, bytes, 0, bytes.length);
        return bytes;
    }
}
