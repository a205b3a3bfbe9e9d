/*
 * Plain JVM tests, with no Android runner, of three model rules. FeedStory.copyWithChanges accepts
 * only its own book. A RecommendationBooksSection yields a first recommendation only for a
 * recommendation type with books. A Book is readable only with a library card whose uuid is not
 * blank.
 */
package com.lanvivan.domain.model

import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The rules in the models that the feed, the showcase and the book card rest on.
 */
class ModelRulesTest {

    /**
     * Builds a FeedStory in which only the book varies and every other resource is null.
     */
    private fun story(book: Book?) = FeedStory(
        uuid = "story-1",
        feedType = FeedStory.FeedType.PERSONAL,
        header = FeedStory.Header.STUB,
        topHeader = null,
        resourcesCount = 1,
        banner = null,
        book = book,
        bookshelf = null,
        impression = null,
        post = null,
        quote = null
    )

    @Test
    fun aFeedStoryTakesAChangedBookOnlyWhenItIsItsOwn() {
        val changed = Book(uuid = "book-1", title = "New title")

        // A book with the same uuid gives a copy holding that very instance. A different uuid, or
        // a value that is not a resource, gives null.
        assertSame(changed, story(Book(uuid = "book-1")).copyWithChanges(changed)?.book)
        assertNull(story(Book(uuid = "book-2")).copyWithChanges(changed))
        assertNull(story(null).copyWithChanges("not a resource"))
    }

    @Test
    fun onlyRecommendationSectionsGiveAFirstRecommendation() {
        val book = Book(uuid = "book-1")
        // The type "Personal_Recommendations" counts as recommendations and "new" does not. The
        // third section shows that a recommendation type with no books still yields null.
        val recommendations = RecommendationBooksSection("s1", "For you", null, "Personal_Recommendations", listOf(book to null))
        val plain = RecommendationBooksSection("s2", "New", null, "new", listOf(book to null))

        assertTrue(recommendations.isRecommendations())
        assertSame(book, recommendations.findFirstRecommendation()?.first)
        assertNull(plain.findFirstRecommendation())
        assertNull(RecommendationBooksSection("s3", null, null, "recommendations", emptyList()).findFirstRecommendation())
    }

    @Test
    fun aBookIsInTheLibraryOnlyWithACardThatHasAUuid() {
        // Builds a card in which only the uuid varies. The blank " " uuid counts as having no
        // card.
        fun card(uuid: String) = LibraryCard(uuid, 0, ICard.State.PENDING, false, 0, 0, 0, null, null, null, null, null, null, false, 0, null)

        assertTrue(Book(card = card("card-1")).isReadable)
        assertFalse(Book(card = card(" ")).isReadable)
        assertFalse(Book().isReadable)
    }
}
