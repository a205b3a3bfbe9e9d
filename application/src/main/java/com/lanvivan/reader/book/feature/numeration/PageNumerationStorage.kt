/*
 * Declares asynchronous persistence of a book's page numeration, addressed by book UUID together
 * with the settings. Loading yields a Maybe that can complete without a value, and saving yields a
 * Completable.
 */
package com.lanvivan.reader.book.feature.numeration

import io.reactivex.Completable
import io.reactivex.Maybe

interface PageNumerationStorage {

    fun loadPageNumeration(
        bookUuid: String,
        settings: PageNumerationInitializerSettings
    ): Maybe<PageNumerationInitializerState.Loaded.BookPageNumeration>

    fun savePageNumeration(
        bookUuid: String,
        settings: PageNumerationInitializerSettings,
        bookPageNumeration: PageNumerationInitializerState.Loaded.BookPageNumeration
    ): Completable
}
