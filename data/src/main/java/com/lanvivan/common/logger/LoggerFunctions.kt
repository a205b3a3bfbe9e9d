package com.lanvivan.common.logger

import com.lanvivan.common.logger.Logger.Priority

// Short forms of Logger.log; each builds and writes its message only when its priority passes
// Logger.minPriority.

inline fun Logger.log(priority: Priority, tag: String, throwable: Throwable? = null, message: () -> String?) {
    if (priority >= minPriority) {
        log(priority, tag, message(), throwable)
    }
}

fun Logger.write(priority: Priority, tag: String, message: String?, throwable: Throwable?) =
    log(priority, tag, throwable) { message }

fun Logger.d(tag: String, message: String) = log(Priority.DEBUG, tag) { message }

inline fun Logger.d(tag: String, message: () -> String) = log(Priority.DEBUG, tag, null, message)

fun Logger.debug(tag: String, message: String) = d(tag, message)

fun Logger.debug(message: String) = d(Logger::class.java.simpleName, message)

inline fun Logger.debug(tag: String, message: () -> String) = log(Priority.DEBUG, tag, null, message)

fun Logger.i(tag: String, message: String) = log(Priority.INFO, tag) { message }

inline fun Logger.info(tag: String, message: () -> String) = log(Priority.INFO, tag, null, message)

fun Logger.w(tag: String, message: String) = log(Priority.WARNING, tag) { message }

inline fun Logger.w(tag: String, message: () -> String) = log(Priority.WARNING, tag, null, message)

fun Logger.warn(tag: String, message: String) = w(tag, message)

inline fun Logger.warning(tag: String, message: () -> String) = log(Priority.WARNING, tag, null, message)

fun Logger.e(tag: String, message: String?, throwable: Throwable? = null) = log(Priority.ERROR, tag, throwable) { message }

fun Logger.e(tag: String, throwable: Throwable) = e(tag, null, throwable)

inline fun Logger.e(tag: String, throwable: Throwable?, message: () -> String) = log(Priority.ERROR, tag, throwable, message)

fun Logger.error(tag: String, message: String?, throwable: Throwable? = null) = e(tag, message, throwable)

inline fun Logger.error(tag: String, message: () -> String) = log(Priority.ERROR, tag, null, message)
