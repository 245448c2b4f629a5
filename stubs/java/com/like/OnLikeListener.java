// Small stand-in for the Like Button library (com.like), written for this app, with only the members
// the app calls.
package com.like;

/**
 * Told after a tap flips a LikeButton; isLiked() already returns the new state.
 */
public interface OnLikeListener {

    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
