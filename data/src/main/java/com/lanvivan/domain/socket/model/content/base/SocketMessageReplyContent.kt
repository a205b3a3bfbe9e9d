/*
 * Fixed reply payloads for socket messages, serialized by Gson as a status plus an optional
 * reason; each variant is a singleton object, so all replies of one kind share an instance.
 */
package com.lanvivan.domain.socket.model.content.base

import com.google.gson.annotations.SerializedName

sealed class SocketMessageReplyContent(
    @SerializedName("status") val status: String,
    @SerializedName("reason") private val reason: String? = null
) {

    companion object {
        const val STATUS_SUCCESS = "success"
        const val STATUS_ERROR = "error"

        const val REASON_UNKNOWN_MESSAGE_TYPE = "unknown_message_type"
    }

    /**
     * reason stays null here, so only status is set.
     */
    object SuccessfulSocketReplyEvent : SocketMessageReplyContent(
        STATUS_SUCCESS
    )

    object SocketUnknownMessageTypeReplyEvent : SocketMessageReplyContent(
        STATUS_ERROR,
        REASON_UNKNOWN_MESSAGE_TYPE
    )
}
