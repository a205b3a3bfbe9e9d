package com.lanvivan.reader.book.feature.selection

import io.reactivex.Completable

/**
 * Exposes a selection lock flag that is set and cleared through deferred Completable operations.
 */
interface SelectionLocker {

    val isLocked: Boolean

    fun lock(): Completable

    fun unlock(): Completable
}
