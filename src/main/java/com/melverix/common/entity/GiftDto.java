/*
 * Holds two strings in public fields with no behaviour; callers read them directly.
 */
package com.melverix.common.entity;

/** A gift animation to play: its file URL and its cache name. */
public class GiftDto {
    public String animation;
    public String name;
}
