package com.lanvivan.app.reader.data

import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.reader.book.model.marker.Color
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test

/** A quote shown in the reader as a marker, and a marker saved back as the reader's quote. */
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
        val quote = Quote(
            "q1", "Call me Ishmael.", "opening", Date(0), isLiked = true, likesCount = 3, commentsCount = 1,
            color = Color.GREEN.colorCode, cfi = "epubcfi(/6/4!/4/2)", isUnsynced = false, creator = profile,
            book = book, isHidden = true, progress = 12,
        )

        val marker = quote.toMarker()
        assertEquals(Color.GREEN, marker.color)
        assertEquals(12, marker.progress)

        val saved = marker.toDomainQuote(profile, book, serial = null, isEditing = true)
        assertEquals(listOf("q1", "Call me Ishmael.", "opening", "epubcfi(/6/4!/4/2)"), listOf(saved.uuid, saved.content, saved.comment, saved.cfi))
        assertEquals(Color.GREEN.colorCode, saved.color)
        assertEquals(true, saved.isHidden)
        assertEquals(12, saved.progress)
        assertEquals(true, saved.isEditing)
    }
}
