package com.lanvivan.common.logger

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's logger. Callers check `priority >= Logger.minPriority` before they build a message;
 * [log] writes to android.util.Log and hands the entry to every added [Listener].
 */
object Logger {

    /** In ascending order, so that priorities compare as the callers compare them. */
    enum class Priority(val androidPriority: Int) {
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

    @Volatile
    var minPriority: Priority = Priority.VERBOSE

    val instance: Logger
        get() = this

    private val listeners = CopyOnWriteArrayList<Listener>()

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun log(priority: Priority, tag: String, message: String? = null, error: Throwable? = null) {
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
        keys.forEach { (key, value) -> listeners.forEach { it.setMeta(key, value) } }
    }
}
