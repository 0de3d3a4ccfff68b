// Stand-in for the NIM SDK's SessionTypeEnum (com.netease.nimlib.sdk.msg.constant): kind of chat session.
package com.netease.nimlib.sdk.msg.constant;

/**
 * Only P2P and Team exist here; the SDK's enum has more session kinds.
 */
public enum SessionTypeEnum {
    P2P(0),
    Team(1);

    private final int value;

    SessionTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
