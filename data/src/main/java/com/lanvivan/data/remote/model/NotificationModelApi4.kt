/*
 * Notification record with a nullable activist and primary action, plus a list of body pieces.
 */
package com.lanvivan.data.remote.model

data class NotificationModelApi4(
        val key: String,
        val activist: UserPublicModelApi4?,
        val createdAt: Long,
        val primaryAction: String?,
        val body: List<Text>
) {

    /**
     * One body piece, whose text and action may each be null.
     */
    data class Text(val text: String?, val action: String?)
}
