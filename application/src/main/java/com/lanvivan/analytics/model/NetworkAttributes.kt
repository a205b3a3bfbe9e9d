package com.lanvivan.analytics.model

/**
 * The network that events are sent over, kept as global attributes of the analytics events.
 */
data class NetworkAttributes(
    val connection: String?,
    val isOnline: Boolean,
    val radio: String?,
    val ip: String?,
)
