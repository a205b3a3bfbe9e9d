package com.lanvivan.domain.socket.declaration

/**
 * The type of a socket message; value is its name on the wire.
 */
enum class SocketMessageType(val value: String) {
    REPLY("reply")
}
