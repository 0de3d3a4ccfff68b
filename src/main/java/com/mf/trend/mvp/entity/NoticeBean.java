/*
 * Plain data holder for one notice row, filled field by field. is_blog defaults to 1, so a notice
 * counts as pointing at an existing blog until setIs_blog marks it deleted.
 */
package com.mf.trend.mvp.entity;

/**
 * One trend notice: someone commented on or liked a blog of the current user.
 */
public class NoticeBean {
    public long user_id;
    public String nickname;
    public String icon;
    /** The comment text, or the notice text for likes. */
    public String content;
    public String created_at;
    /**
     * Same int type as CommentEvent's blogId, so the two can be compared directly.
     */
    public int blog_id;
    /** 1 while the blog exists, 0 once it was deleted. */
    public int is_blog = 1;

    public long getUser_id() {
        return user_id;
    }

    public int getBlog_id() {
        return blog_id;
    }

    public void setIs_blog(int is_blog) {
        this.is_blog = is_blog;
    }
}
