/*
 * Holds two strings: an animation URL and a link.
 */
package com.melverix.common.entity;

/** The home task icon: its SVGA animation and the page it opens. */
public class TaskIconBean {
    public String img_svg;
    public String link_url;
}
