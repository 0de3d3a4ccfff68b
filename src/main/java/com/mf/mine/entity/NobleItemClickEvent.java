/*
 * Plain event object; position is the tapped item's index, set once at construction.
 */
package com.mf.mine.entity;

/**
 * Posted on the event bus when a noble privilege is tapped; carries its index in the list.
 */
public class NobleItemClickEvent {
    public int position;

    public NobleItemClickEvent(int position) {
        this.position = position;
    }
}
