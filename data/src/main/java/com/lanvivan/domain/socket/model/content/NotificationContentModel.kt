/*
 * Notification socket content: text and an action with label and deeplink.
 */
package com.lanvivan.domain.socket.model.content

data class NotificationContentModel(
    val text: String,
    val action: Action
) {

    data class Action(
        val text : String,
        val deeplink: String
    )

}
