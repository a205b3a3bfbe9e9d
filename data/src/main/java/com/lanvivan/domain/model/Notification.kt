/*
 * Represents a notification from one user profile, with an optional main deeplink and text
 * elements that may each carry a link.
 */
package com.lanvivan.domain.model

import java.util.Date

data class Notification(
    val key: String,
    val activist: UserProfile,
    val createdAt: Date,
    val primaryDeeplink: String?,
    val elements: List<ContentElement>
) {
    data class ContentElement(val text: String, val deeplink: String?)
}
