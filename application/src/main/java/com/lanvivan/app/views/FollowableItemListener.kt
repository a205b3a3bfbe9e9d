/*
 * Callback for follow and unfollow actions on an item; the type is contravariant, so a listener
 * for a supertype can be used for a subtype.
 */
package com.lanvivan.app.views

interface FollowableItemListener<in I> {
    fun onFollow(item: I)

    fun onUnfollow(item: I)
}
