/*
 * Result subtype carrying a single flag for whether unread notifications exist.
 */
package com.lanvivan.data.remote.results

data class HasUnreadNotificationsResult(
    val hasUnreadNotifications: Boolean,
) : Result()
