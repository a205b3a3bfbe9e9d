package com.lanvivan.app.reader.data

import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.repository.QuoteRepository
import com.lanvivan.domain.usecase.quote.GetQuotesUsecase
import com.lanvivan.domain.usecase.quote.ObserveQuoteChangesUsecase
import com.lanvivan.domain.usecase.quote.RemoveQuoteUsecase
import com.lanvivan.domain.usecase.quote.SaveQuoteUsecase
import com.lanvivan.domain.usecase.quote.SyncQuoteUsecase
import com.lanvivan.reader.book.model.marker.Color
import java.lang.reflect.Proxy
import java.util.Date
import rx.Completable
import rx.Observable
import rx.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A quote shown in the reader as a marker, and a marker saved back as the reader's quote. */
@RunWith(RobolectricTestRunner::class)
class QuoteMarkerMappingTest {

    private val profile = UserProfile(
        id = 7, anonym = false, login = "reader", name = null, avatarUrl = null, isFollowing = false,
        gender = UserProfile.Gender.FEMALE, info = UserProfile.Info(null, false, null, null),
        counters = UserProfile.Counters(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
        socialNetworks = UserProfile.SocialNetworks(null), hasUnreadNotifications = false,
    )

    @Test
    fun aQuoteKeepsItsPlaceTextNoteColourAndPrivacyThroughTheReader() {
        val book = Book(uuid = "book")
        // Hidden, progress 12, green and liked are all set away from their defaults, so a field
        // lost in either conversion shows as a mismatch.
        val quote = Quote(
            "q1", "Call me Ishmael.", "opening", Date(0), isLiked = true, likesCount = 3, commentsCount = 1,
            color = Color.GREEN.colorCode, cfi = "epubcfi(/6/4!/4/2)", isUnsynced = false, creator = profile,
            book = book, isHidden = true, progress = 12,
        )

        val marker = quote.toMarker()
        assertEquals(Color.GREEN, marker.color)
        assertEquals(12, marker.progress)

        // isEditing is passed in here rather than read from the marker, and the test expects it on
        // the saved quote.
        val saved = marker.toDomainQuote(profile, book, serial = null, isEditing = true)
        assertEquals(listOf("q1", "Call me Ishmael.", "opening", "epubcfi(/6/4!/4/2)"), listOf(saved.uuid, saved.content, saved.comment, saved.cfi))
        assertEquals(Color.GREEN.colorCode, saved.color)
        assertEquals(true, saved.isHidden)
        assertEquals(12, saved.progress)
        assertEquals(true, saved.isEditing)
    }

    @Test
    fun aMarkerEditedInTheReaderSavesItsNewTextAndPlaceOnTheQuote() {
        val book = Book(uuid = "book")
        val stored = Quote(
            "q1", "Call me Ishmael.", null, Date(0), isLiked = false, likesCount = 0, commentsCount = 0,
            color = Color.YELLOW.colorCode, cfi = "epubcfi(/6/4!/4/2)", isUnsynced = false, creator = profile,
            book = book, isHidden = false, progress = 12,
        )
        val saved = mutableListOf<Quote>()
        // Any repository call other than getQuote or saveQuote throws with the method's name, so
        // the test fails if updateMarker reaches anything else.
        val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(QuoteRepository::class.java)) { _, method, args ->
            when (method.name) {
                "getQuote" -> Observable.just(stored)
                "saveQuote" -> Completable.complete().also { saved += args[0] as Quote }
                else -> throw UnsupportedOperationException(method.name)
            }
        } as QuoteRepository
        // Immediate schedulers run each use case on the calling thread, so blockingGet returns
        // only after the save has been recorded.
        val immediate = Schedulers.immediate()
        val source = MarkerSourceLocal(
            book, null, GetQuotesUsecase(repository, immediate, immediate), SaveQuoteUsecase(repository, immediate, immediate),
            SyncQuoteUsecase(repository, immediate, immediate), RemoveQuoteUsecase(repository, immediate, immediate),
            ObserveQuoteChangesUsecase(repository, immediate, immediate),
        )

        // Changes the text, the cfi (now a range), the colour and the note while keeping uuid q1.
        // The saved quote must therefore take all four from the marker rather than from the stored
        // quote.
        val marker = stored.toMarker().copy(content = "Call me Ishmael. Some years ago", cfi = "epubcfi(/6/4!/4/2,/1:0,/1:30)", color = Color.BLUE, note = "opening")
        val updated = source.updateMarker(marker).blockingGet()

        assertEquals(listOf("Call me Ishmael. Some years ago", "epubcfi(/6/4!/4/2,/1:0,/1:30)", "opening"), listOf(saved.single().content, saved.single().cfi, saved.single().comment))
        assertEquals(Color.BLUE.colorCode, saved.single().color)
        // updateMarker answers with a marker equal to the one passed in.
        assertEquals(marker, updated)
    }
}
