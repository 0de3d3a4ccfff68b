package com.mf.mine.entity;

/**
 * Quote of a note-value exchange (convert/confirm).
 */
public class NoteValueConfirmDto {
}
