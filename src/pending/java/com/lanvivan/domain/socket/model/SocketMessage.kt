/*
 * Envelope for socket messages: id, time in epoch milliseconds, type string, payload and the
 * optional id of the message it answers. Both factories stamp a fresh random UUID and the current
 * clock. createOf builds an outgoing message from a declared type, while createReplyTo builds a
 * REPLY message whose content is serialized to JSON and whose replyTo holds the original message's
 * id.
 */
package com.lanvivan.domain.socket.model

import com.lanvivan.common.gson.GsonMapper
import com.lanvivan.domain.socket.declaration.SocketMessageType
import com.lanvivan.domain.socket.model.content.base.SocketMessageReplyContent
import com.google.gson.JsonElement
import java.util.UUID

data class SocketMessage<out T>(
    val id: String,
    val timestamp: Long,
    val type: String,
    val content: T,
    val replyTo: String? = null
) {
    companion object {
        fun <T> createOf(type: SocketMessageType, content: T): SocketMessage<T> {
            return SocketMessage(
                id = UUID.randomUUID().toString(),
                timestamp = System.currentTimeMillis(),
                type = type.value,
                content = content
            )
        }

        fun createReplyTo(
            message: SocketMessage<*>,
            replyContent: SocketMessageReplyContent,
            gsonMapper: GsonMapper
        ): SocketMessage<JsonElement> {
            return SocketMessage(
                id = UUID.randomUUID().toString(),
                timestamp = System.currentTimeMillis(),
                type = SocketMessageType.REPLY.value,
                content = gsonMapper.toJsonElement(replyContent),
                replyTo = message.id
            )
        }
    }
}
