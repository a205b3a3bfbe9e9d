package com.lanvivan.common

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.ceil
import rx.Subscription
import rx.subscriptions.CompositeSubscription

fun Double.ceil(): Double = ceil(this)

/**
 * Strips every non-digit character, e.g. "+1 (23) 4" becomes "1234".
 */
fun String.digitsOnly(): String? = Regex("[^0-9]").replace(this, "")

inline fun Boolean.select(left: Any?, right: Any?): Any? = if (this) left else right

fun fromByteArray(byteArray: ByteArray): Serializable {
    return byteArray.inputStream().use {
        ObjectInputStream(it).use { it.readObject() as Serializable }
    }
}

@Suppress("UNUSED_PARAMETER")
fun ignore(param: Any? = null) = Unit

infix fun CompositeDisposable.addDisposable(disposable: Disposable) {
    add(disposable)
}

fun CompositeSubscription.addSubscription(subscription: Subscription) {
    add(subscription)
}

/**
 * Whitespace-only strings count as blank, so "  " becomes null here, while nullIfEmptyString keeps
 * it.
 */
fun String?.nullIfBlank(): String? = if (this.isNullOrBlank()) null else this

fun String?.nullIfEmptyString(): String? = if (this.isNullOrEmpty()) null else this

fun <C : Collection<*>> C.nullIfEmptyCollection(): C? = if (this.isEmpty()) null else this

fun Serializable.toByteArray(): ByteArray {
    return ByteArrayOutputStream().use { stream ->
        ObjectOutputStream(stream).use {
            it.writeObject(this)
            it.flush()
        }
        // Read only after the object stream is closed, so all its buffered bytes are in the
        // output.
        stream.toByteArray()
    }
}

/**
 * Returns Nothing, so it fits wherever any type is expected.
 */
fun unreachable(): Nothing = throw IllegalStateException("Unreachable code")

operator fun CompositeSubscription.plusAssign(subscription: Subscription) = addSubscription(subscription)

fun doNothing() = Unit

/** Leaves the view without a background. */
fun android.view.View.resetBackground() {
    background = null
}

fun String?.nullIfEmpty(): String? = nullIfEmptyString()

fun <T> List<T>?.nullIfEmpty(): List<T>? = if (isNullOrEmpty()) null else this

object CollectionUtils {
    fun <C : Collection<*>> nullIfEmpty(collection: C?): C? = if (collection.isNullOrEmpty()) null else collection

    fun unreachable(): Nothing = com.lanvivan.common.unreachable()
}

object Assertions {
    fun fail(): Nothing = unreachable()
}

fun noOp() = Unit

fun ignoreError() = Unit

fun notImplemented(): Nothing = throw NotImplementedError()

/**
 * Reports a state that is not counted, without stopping: the download cache passes its stopped,
 * failed and removing chapters here and goes on to tell the notification of the removal.
 */
fun fail() = reportUnexpectedState()

/** Logs a branch that the caller does not expect to reach, without stopping. */
fun reportUnexpectedState() =
    com.lanvivan.common.logger.Logger.log(com.lanvivan.common.logger.Logger.Priority.WARNING, "Report", "unexpected state", Throwable())

fun reportUnknownPriority() =
    com.lanvivan.common.logger.Logger.log(com.lanvivan.common.logger.Logger.Priority.WARNING, "Report", "unknown priority", Throwable())

fun assertNotReached(): Nothing = unreachable()

/** Logs an error that the caller handles no further, with where it happened. */
fun logError() =
    com.lanvivan.common.logger.Logger.log(com.lanvivan.common.logger.Logger.Priority.ERROR, "Report", "error", Throwable())

private val nextValue = AtomicInteger()

/** A new number on every call in this process, starting at 1. */
fun next(): Int = nextValue.incrementAndGet()
