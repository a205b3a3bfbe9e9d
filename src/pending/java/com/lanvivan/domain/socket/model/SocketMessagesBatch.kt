/*
 * Groups socket messages of one payload type into a single list.
 */
package com.lanvivan.domain.socket.model

data class SocketMessagesBatch<out T>(
    val messages: List<SocketMessage<T>>
)
