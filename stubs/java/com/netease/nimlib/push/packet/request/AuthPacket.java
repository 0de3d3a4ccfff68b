// Stand-in for the NIM SDK internal com.netease.nimlib.push.packet.request.AuthPacket: the auth request
// (service 2, command 2) whose body is the client type (1 = Android) and the client's time.
package com.netease.nimlib.push.packet.request;

import com.netease.nimlib.push.packet.pack.PacketWriter;
import com.netease.nimlib.util.TimeSync;

public class AuthPacket {
    public static final byte SERVICE_ID = 2;
    public static final byte COMMAND_ID = 2;
    public static final int CLIENT_TYPE_ANDROID = 1;

    public int clientType = CLIENT_TYPE_ANDROID;
    public long timestamp = TimeSync.currentTimeMillis();

    /** The packed body, to follow the header. */
    public byte[] pack() {
        return new PacketWriter().putInt(clientType).putLong(timestamp).toByteArray();
    }
}
