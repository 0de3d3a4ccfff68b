/*
 * Carries a type and optional details. Neither constructor sets userId, so it stays 0 unless
 * assigned later, and the one-argument constructor leaves code null.
 */
package com.melverix.common.event;

/** App-wide event: {@code type} says what happened, {@code code} / {@code userId} carry details. */
public class CommonEvent {
    public int type;
    public String code;
    public long userId;

    public CommonEvent(int type) {
        this.type = type;
    }

    public CommonEvent(int type, String code) {
        this.type = type;
        this.code = code;
    }
}
