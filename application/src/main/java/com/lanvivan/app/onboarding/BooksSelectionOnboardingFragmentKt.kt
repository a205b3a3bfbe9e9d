/*
 * Wraps books into parcel arrays and back; null arrays unwrap to empty lists.
 */
package com.lanvivan.app.onboarding

import com.lanvivan.domain.model.Book

internal fun Array<BookParcel>?.asUnwrappedBooks() = this?.map { it.book }.orEmpty()

internal fun List<Book>?.toParcelArray() = this?.map { BookParcel(it) }?.toTypedArray()
