/*
 * Robolectric test of AutoAddToLibraryHandler, driven by page changes described by
 * PositionHandler.Info flags. It is backed by an AddToLibraryUsecase that records each call and
 * returns the comic with a new card in the requested state. The handler reads the current comic
 * through a supplier and hands updated comics to a callback, which here also replaces the comic
 * that supplier returns.
 */
package com.lanvivan.app.comics.tracker

import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.reader.comics.ComicCard
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase
import com.lanvivan.reader.comics.feature.tracking.PositionTracker.PositionHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.Single

/**
 * The comics reader adds a comic that is not in the library once the reader has turned more than
 * three confirmed pages past the launch page, and hands on the comic with the card it got.
 */
@RunWith(RobolectricTestRunner::class)
class ComicsAutoAddRulesTest {

    @Test
    fun theFourthConfirmedPageAddsTheComicOnceAndHandsItOnWithItsCard() {
        val added = mutableListOf<Pair<String, ICard.State>>()
        val library = object : AddToLibraryUsecase {
            @Suppress("UNCHECKED_CAST")
            override fun <T : IBook> execute(book: T, state: ICard.State, isHidden: Boolean, fromBookshelfUuid: String?, isAutoAdded: Boolean, episodes: List<T>): Single<T> {
                added += book.uuid to state
                // The returned comic carries a card in the state the handler asked for, so the
                // comic handed on is the one this use case built.
                return Single.just((book as Comicbook).copy(card = ComicCard("card-1", 0, 0, 0, 0, false, state, previewFinishedAt = 0)) as T)
            }
        }
        var comic = Comicbook(uuid = "comic-1", title = "Comic")
        val handedOn = mutableListOf<Comicbook>()
        // The callback writes the handed-on comic back into the variable the supplier reads, so
        // after the add the handler sees the comic with its card.
        val handler = AutoAddToLibraryHandler(library, { comic }) { handedOn += it; comic = it }
        // A base Info for every page. The copies below change only isLaunchPage or isConfirmed.
        val page = PositionHandler.Info(true, false, false, false, "urn", false)

        handler.onPageChanged(0, page.copy(isLaunchPage = true))
        // This page is not confirmed, so it does not count toward the threshold.
        handler.onPageChanged(1, page.copy(isConfirmed = false))
        (1..3).forEach { handler.onPageChanged(it, page) }
        assertEquals(emptyList<Pair<String, ICard.State>>(), added)

        // Page 4 is the fourth confirmed page and triggers one add as IN_PROGRESS. Page 5 must not
        // add the comic again.
        handler.onPageChanged(4, page)
        handler.onPageChanged(5, page)
        assertEquals(listOf("comic-1" to ICard.State.IN_PROGRESS), added)
        // Exactly one comic is handed on, and it must be readable.
        assertTrue(handedOn.single().isReadable)
    }
}
