/*
 * Carries one follow change; all three fields are set in the constructor and read directly.
 */
package com.melverix.common.event;

/** A user was followed or unfollowed. */
public class AttentionEvent {
    public int type;
    public long userId;
    public boolean isAttention;

    public AttentionEvent(int type, long userId, boolean isAttention) {
        this.type = type;
        this.userId = userId;
        this.isAttention = isAttention;
    }
}
