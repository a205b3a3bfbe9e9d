/*
 * Writes logger events through an SLF4J logger on one background HandlerThread, so callers do not
 * wait on output. Once 100 posted messages are pending, further log calls are dropped with a
 * warning until the thread catches up. Error reports, metadata and user identity become ordinary
 * log calls, so they share the same cap and formatting.
 */
package com.lanvivan.utils.logger

import android.os.Handler
import android.os.HandlerThread
import com.lanvivan.common.logger.Logger.Listener
import com.lanvivan.common.logger.Logger.Priority
import com.lanvivan.common.logger.maskMiddle
import org.slf4j.LoggerFactory

class FileLoggerListener : Listener {
    private val logger: org.slf4j.Logger = LoggerFactory.getLogger("")
    private val handler: Handler

    @Volatile
    private var messageCount = 0

    init {
        // The thread is started before the Handler is built because its looper only exists once
        // the thread runs.
        val thread = HandlerThread("FileLoggerThread")
        thread.start()

        handler = Handler(thread.looper)
    }

    override fun sendUnknownError(throwable: Throwable) {
        log(Priority.WARNING, TAG, "sendUnknownError(): ${throwable.message}", null)
    }

    override fun setMeta(key: String, value: String?) {
        log(Priority.DEBUG, TAG, "setMeta(): $key - $value", null)
    }

    override fun setUserIdentity(userIdentifier: String?) {
        log(Priority.INFO, TAG, "setUserIdentity(): $userIdentifier", null)
    }

    private fun logMessage(thread: String, priority: Priority, tag: String, message: String, throwable: Throwable?) {
        when (priority) {
            Priority.VERBOSE -> logger.debug("[$thread] VERBOSE – $tag : $message")
            Priority.DEBUG -> handleDebug(thread, tag, message)
            Priority.INFO -> logger.info("[$thread] INFO – $tag : $message")
            Priority.WARNING -> logger.warn("[$thread] WARN – $tag : $message")
            // When no throwable was given, a new Throwable is passed instead, so its trace shows
            // the background thread's stack.
            Priority.ERROR -> logger.error("[$thread] ERROR – $tag : $message", throwable ?: Throwable())
            Priority.WTF -> logger.error("[$thread] WTF – $tag : $message", throwable ?: Throwable())
            else -> Unit
        }
    }

    private fun handleDebug(thread: String, tag: String, message: String) {
        when {
            tag == "Retrofit" -> logRequest(thread, tag, message)
            else -> logger.debug("[$thread] DEBUG – $tag : $message")
        }
    }

    // Keeps only request/response lines and selected headers; the auth token is masked.
    private fun logRequest(thread: String, tag: String, message: String) {
        if (message.startsWith("-->")
            || message.startsWith("<--")
            || message.startsWith("App-User-Agent")
            || message.startsWith("Subscription-Country")) {
            logger.debug("[$thread] NETWORK – $tag : $message")
        } else if (message.startsWith("Auth", ignoreCase = true)) {
            // Example: "Authorization: abc123" gives index 13, offset 15 and token "abc123"; with
            // no ": " the index is -1, so the token is everything after the first character.
            val index = message.indexOf(": ")
            val offset = Math.min(index.plus(2), message.length.minus(1))
            val token = message.substring(offset)
            logger.debug("[$thread] NETWORK – $tag : Auth-Token: ${token.maskMiddle()}")
        }
    }

    override fun log(priority: Priority, tag: String, message: String?, throwable: Throwable?) {
        synchronized(this) {
            // The check and the increment share one lock so two callers cannot both pass at 99.
            if (messageCount >= MAX_QUEUE_SIZE) {
                logger.warn("[$TAG] Queue is too large: $messageCount messages")
                return
            }
            ++messageCount
        }
        // Messages are cut to 1000 characters before posting, and a null message is logged as an
        // empty one.
        val msg = message?.take(1000) ?: ""
        val threadName = Thread.currentThread().name
        handler.post {
            try {
                // The name was read on the caller's thread before posting, so it is the
                // caller's, not "FileLoggerThread".
                logMessage(threadName, priority, tag, msg, throwable)
            } finally {
                // Decremented in finally so a write that throws still frees its slot.
                synchronized(this) {
                    --messageCount
                }
            }
        }
    }

    companion object {
        private const val TAG = "FileLoggerListener"
        private const val MAX_QUEUE_SIZE = 100
    }
}
