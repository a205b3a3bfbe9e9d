package com.lanvivan.common.logger

import com.lanvivan.common.logger.Logger.Priority

/**
 * Logger's entry points for Java callers, which pass the message as a lambda.
 */
object Logger2 {

    @JvmStatic
    fun debug(tag: String, message: () -> String) = Logger.d(tag, message)

    @JvmStatic
    fun debug(tag: String, throwable: Throwable) = Logger.logIfAllowed(Priority.DEBUG, tag, throwable) { null }

    @JvmStatic
    fun debug(tag: String, throwable: Throwable?, message: () -> String) =
        Logger.logIfAllowed(Priority.DEBUG, tag, throwable, message)

    @JvmStatic
    fun warn(tag: String, message: () -> String) = Logger.w(tag, message)
}
