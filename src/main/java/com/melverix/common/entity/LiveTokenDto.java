/*
 * Holds the room tokens and channel name a call needs, with no logic.
 */
package com.melverix.common.entity;

/** Tokens of a live / team-call room. */
public class LiveTokenDto {
    public String token;
    public String room_token;
    public String channel_name;
    /** The team id of the call. */
    public String tid;
}
