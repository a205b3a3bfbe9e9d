/*
 * Logging routes through one object. minPriority filters in logIfAllowed, which every short form
 * uses. log then writes to Logcat and fans the entry out to the registered listeners. The
 * listeners also receive unknown errors, user identity and meta keys, which are not written to
 * Logcat. Message lambdas are evaluated only after the priority check passes.
 */
package com.lanvivan.common.logger

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's logger. Callers check `priority >= Logger.minPriority` before they build a message;
 * [log] writes to android.util.Log and hands the entry to every added [Listener]. The short forms
 * (d, debug, w, e, ...) build and write their message only when their priority passes minPriority.
 */
object Logger {

    /** In ascending order, so that priorities compare as the callers compare them. */
    enum class Priority(val androidPriority: Int) {
        /**
         * The declaration order matters, since `>=` compares the ordinal.
         */
        VERBOSE(Log.VERBOSE),
        DEBUG(Log.DEBUG),
        INFO(Log.INFO),
        WARNING(Log.WARN),
        ERROR(Log.ERROR),
        WTF(Log.ASSERT)
    }

    interface Listener {
        fun log(priority: Priority, tag: String, message: String?, throwable: Throwable?)
        fun sendUnknownError(throwable: Throwable)
        fun setMeta(key: String, value: String?)
        fun setUserIdentity(userIdentifier: String?)
    }

    /**
     * Volatile, so a change made on one thread is seen by logging on others. The getter is renamed
     * because the default JVM name, getMinPriority, would clash with the function of that name
     * below.
     */
    @Volatile
    @get:JvmName("currentMinPriority")
    var minPriority: Priority = Priority.VERBOSE

    /** The callers read minPriority in these two forms too. */
    fun minPriority(): Priority = minPriority

    fun getMinPriority(): Priority = minPriority

    val instance: Logger
        get() = this

    /**
     * Iteration runs over a snapshot, so adding a listener while logging on another thread does
     * not throw, and the running pass does not see it.
     */
    private val listeners = CopyOnWriteArrayList<Listener>()

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    /**
     * Does not check minPriority itself; direct calls are always written.
     */
    fun log(priority: Priority, tag: String, message: String? = null, error: Throwable? = null) {
        // The message "a" with an error gives "a\n" followed by the stack trace, and with neither
        // the text is empty. Listeners get the raw message and error, not this joined text.
        val text = listOfNotNull(message, error?.let { Log.getStackTraceString(it) }).joinToString("\n")
        Log.println(priority.androidPriority, tag, text)
        listeners.forEach { it.log(priority, tag, message, error) }
    }

    fun sendUnknownError(throwable: Throwable) {
        listeners.forEach { it.sendUnknownError(throwable) }
    }

    fun setUser(userIdentifier: String?) {
        listeners.forEach { it.setUserIdentity(userIdentifier) }
    }

    fun setKeys(vararg keys: Pair<String, String?>) {
        // Every pair goes to every listener, in the order the pairs are passed.
        keys.forEach { (key, value) -> listeners.forEach { it.setMeta(key, value) } }
    }

    internal fun logIfAllowed(priority: Priority, tag: String, throwable: Throwable?, message: () -> String?) {
        // The lambda runs only past this check, so a costly message is never built for a filtered
        // priority.
        if (priority >= minPriority) {
            log(priority, tag, message(), throwable)
        }
    }

    fun write(priority: Priority, tag: String, message: String?, throwable: Throwable?) =
        logIfAllowed(priority, tag, throwable) { message }

    fun d(tag: String, message: String) = logIfAllowed(Priority.DEBUG, tag, null) { message }

    fun d(tag: String, message: () -> String) = logIfAllowed(Priority.DEBUG, tag, null, message)

    fun debug(tag: String, message: String) = d(tag, message)

    /**
     * The tag is always "Logger".
     */
    fun debug(message: String) = d(Logger::class.java.simpleName, message)

    fun debug(tag: String, message: () -> String) = d(tag, message)

    fun i(tag: String, message: String) = logIfAllowed(Priority.INFO, tag, null) { message }

    fun info(tag: String, message: () -> String) = logIfAllowed(Priority.INFO, tag, null, message)

    fun w(tag: String, message: String) = logIfAllowed(Priority.WARNING, tag, null) { message }

    fun w(tag: String, message: () -> String) = logIfAllowed(Priority.WARNING, tag, null, message)

    fun warn(tag: String, message: String) = w(tag, message)

    fun warning(tag: String, message: () -> String) = w(tag, message)

    fun e(tag: String, message: String?, throwable: Throwable? = null) =
        logIfAllowed(Priority.ERROR, tag, throwable) { message }

    /**
     * The message is null, so only the stack trace is logged.
     */
    fun e(tag: String, throwable: Throwable) = e(tag, null, throwable)

    fun e(tag: String, throwable: Throwable?, message: () -> String) =
        logIfAllowed(Priority.ERROR, tag, throwable, message)

    fun error(tag: String, message: String?, throwable: Throwable? = null) = e(tag, message, throwable)

    fun error(tag: String, message: () -> String) = logIfAllowed(Priority.ERROR, tag, null, message)
}
