/*
 * Shorthand functions that send a message at a fixed priority to DownloaderLoggerManager. The
 * message is a lambda that runs only when the tag is non-null. A null tag therefore skips logging
 * entirely and never builds the message string. The error helpers differ in whether they pass a
 * message, a throwable or both.
 */
package com.lanvivan.downloader.base.utils.logger

/**
 * DEBUG, INFO, VERBOSE and WARNING always pass a null throwable.
 */
fun debug(tag: String?, lazyMessage: () -> String) {
    tag?.let { DownloaderLoggerManager.log(DownloaderLogger.Priority.DEBUG, it, lazyMessage(), null) }
}

/**
 * The message is passed as null, which DownloaderLogCatLogger prints as "<empty>".
 */
fun logError(tag: String?, throwable: Throwable) {
    tag?.let { DownloaderLoggerManager.log(DownloaderLogger.Priority.ERROR, it, null, throwable) }
}

fun logErrorWithThrowable(tag: String?, throwable: Throwable, lazyMessage: () -> String) {
    tag?.let { DownloaderLoggerManager.log(DownloaderLogger.Priority.ERROR, it, lazyMessage(), throwable) }
}

fun logErrorMessage(tag: String?, lazyMessage: () -> String) {
    tag?.let { DownloaderLoggerManager.log(DownloaderLogger.Priority.ERROR, it, lazyMessage(), null) }
}

fun info(tag: String?, lazyMessage: () -> String) {
    tag?.let { DownloaderLoggerManager.log(DownloaderLogger.Priority.INFO, it, lazyMessage(), null) }
}

fun verbose(tag: String?, lazyMessage: () -> String) {
    tag?.let { DownloaderLoggerManager.log(DownloaderLogger.Priority.VERBOSE, it, lazyMessage(), null) }
}

fun warning(tag: String?, lazyMessage: () -> String) {
    tag?.let { DownloaderLoggerManager.log(DownloaderLogger.Priority.WARNING, it, lazyMessage(), null) }
}
