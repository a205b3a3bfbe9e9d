package com.lanvivan.reader.book.utils

import android.os.Looper
import com.lanvivan.common.logger.Logger
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors

/**
 * A scheduler on one thread of its own, named [name], so the work handed to it runs in order.
 */
fun createScheduler(name: String = "ReaderScheduler"): Scheduler =
    Schedulers.from(Executors.newSingleThreadExecutor(NamedThreadFactory(name)))

private val isMainThread: Boolean
    get() = Looper.myLooper() == Looper.getMainLooper()

fun checkMainThread() = check(isMainThread) { "Must be called on the main thread" }

fun assertMainThread() = checkMainThread()

/**
 * The reader's components are built on the main thread, where their views live.
 */
fun checkInitializationThread() = checkMainThread()

fun checkNotMainThread() = check(!isMainThread) { "Must not be called on the main thread" }

fun assertBackgroundThread() = checkNotMainThread()

fun checkWorkerThread() = checkNotMainThread()

fun checkThread() = checkNotMainThread()

fun checkCondition(condition: Boolean) = check(condition)

fun assertCondition(condition: Boolean) = check(condition)

fun assertCheck(condition: Boolean, message: () -> Any) = check(condition, message)

/**
 * Logs a failed condition instead of throwing.
 */
fun softAssert(condition: Boolean) {
    if (!condition) Logger.w("softAssert", "condition failed")
}
