/*
 * Holds the figures in public fields and does no arithmetic, so any conversion by rate is left to
 * callers.
 */
package com.melverix.common.entity;

/** The user's note value (musical notes), coins and the exchange rate, or the user's points. */
public class IntegralDto {
    public long musical_note;
    public long coin;
    /** Notes per coin. */
    public int rate;
    /** The user's points (info/integral). */
    public long integral;
}
