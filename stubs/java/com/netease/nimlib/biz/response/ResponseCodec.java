// Stand-in for the NIM SDK internal com.netease.nimlib.biz.response.ResponseCodec: only its Result,
// a decoded packet header with the reader positioned after it.
package com.netease.nimlib.biz.response;

import com.netease.nimlib.push.packet.Packet;
import com.netease.nimlib.push.packet.pack.PacketReader;

public class ResponseCodec {

    public static class Result {
        public Packet packet;
        public PacketReader reader;

        @Override
        public String toString() {
            return "Result{packet=" + packet + ", remaining=" + (reader == null ? 0 : reader.remaining()) + '}';
        }
    }
}
