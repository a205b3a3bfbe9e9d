/*
 * Adapts lambdas to FollowableItemListener for any item type I. A follow with no followClickAction
 * is only logged as a warning, and only when warnings pass Logger.minPriority.
 */
package com.lanvivan.app.views

import com.lanvivan.common.logger.Logger

class SimpleFollowableItemListener<I>(
        private val onItemClick: (I) -> Unit,
        private val followClickAction: ((I) -> Unit)? = null
) : FollowableItemListener<I> {

    override fun onFollow(item: I) {
        if (followClickAction != null) {
            followClickAction.invoke(item)
        } else {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "SimpleFollowableItemListener", "onFollowClick(): not implemented: $item", null)
            }
        }
    }

    override fun onUnfollow(item: I) {
        onItemClick.invoke(item)
    }
}
