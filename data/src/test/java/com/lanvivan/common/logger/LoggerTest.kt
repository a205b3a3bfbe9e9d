/*
 * Tests the global Logger. minPriority drops lower entries before their message lambda runs.
 * Listeners receive each entry, the user identity and meta keys. maskMiddle hides part of a string
 * depending on its length.
 */
package com.lanvivan.common.logger

import android.util.Log
import com.lanvivan.common.logger.Logger.Priority
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LoggerTest {

    /**
     * minPriority is shared by all tests, so it is set back to VERBOSE after each one.
     */
    @After
    fun resetPriority() {
        Logger.minPriority = Priority.VERBOSE
    }

    @Test
    fun priorityFilterKeepsMessagesBelowTheMinimumUnbuilt() {
        Logger.minPriority = Priority.WARNING
        var built = false
        // DEBUG is below WARNING, so the lambda is never invoked and built stays false.
        Logger.debug("Tag") { built = true; "hidden" }
        Logger.w("Tag", "shown")
        Logger.e("Tag", IllegalStateException("boom")) { "failed" }

        assertFalse(built)
        val logs = ShadowLog.getLogsForTag("Tag")
        assertEquals(listOf(Log.WARN, Log.ERROR), logs.map { it.type })
        assertEquals("shown", logs[0].msg)
        // For an error with a throwable, the logged text is the message, a newline, then the
        // exception's trace.
        assertTrue(logs[1].msg.startsWith("failed\njava.lang.IllegalStateException: boom"))
    }

    @Test
    fun listenersGetEntriesAndUserIdentity() {
        val seen = mutableListOf<String>()
        Logger.addListener(object : Logger.Listener {
            override fun log(priority: Priority, tag: String, message: String?, throwable: Throwable?) {
                seen += "$priority $tag $message"
            }
            override fun sendUnknownError(throwable: Throwable) = Unit
            override fun setMeta(key: String, value: String?) {
                seen += "$key=$value"
            }
            override fun setUserIdentity(userIdentifier: String?) {
                seen += "user $userIdentifier"
            }
        })
        Logger.instance.log(Priority.INFO, "Listener", "hello")
        Logger.setUser("reader")
        // Each key/value pair given to setKeys reaches the listener through setMeta.
        Logger.setKeys("Apk-provider" to "store")

        assertEquals(listOf("INFO Listener hello", "user reader", "Apk-provider=store"), seen)
    }

    @Test
    fun maskMiddleHidesTheMiddleByLength() {
        assertEquals("null", (null as String?).maskMiddle())
        // "my_spo" has 6 characters and comes back as a fixed text, not a masked one. With 8
        // characters, 2 are kept at each end; with 13, 5 are kept at each end, with "***" between.
        assertEquals("so small value", "my_spo".maskMiddle())
        assertEquals("ab***gh", "abcdefgh".maskMiddle())
        assertEquals("12345***90abc", "1234567890abc".maskMiddle())
    }
}
