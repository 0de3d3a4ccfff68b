// Stand-in for the LikeButton library's OnLikeListener (com.like): told when the button is toggled.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
