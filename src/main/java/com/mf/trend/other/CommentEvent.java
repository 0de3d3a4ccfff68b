/*
 * Immutable event holding a change type and the id of the blog it concerns; both are fixed in the
 * constructor and only read back through the getters.
 */
package com.mf.trend.other;

/**
 * Posted when a blog's comments change. type -2 means the blog was deleted.
 */
public class CommentEvent {
    private final int type;
    private final int blogId;

    public CommentEvent(int type, int blogId) {
        this.type = type;
        this.blogId = blogId;
    }

    public int getType() {
        return type;
    }

    public int getBlogId() {
        return blogId;
    }
}
