/*
 * Plain data of an exchange quote: the value, its coin cost and the coverage flag.
 */
package com.mf.mine.entity;

/**
 * Quote of a note-value exchange (convert/confirm).
 */
public class NoteValueConfirmDto {
    public int value;
    public long coin;
    /** Whether the balance covers the value. */
    public boolean enough;
}
