/*
 * Passes FeedMapper, SectionMapper and AuthorWorksMapper server models built around one shared
 * JSON array that holds a single book. Each test checks which inputs come back mapped and which
 * come back null or are dropped. The story helper changes one field at a time from a story that
 * maps, so each null result is tied to that field alone.
 */
package com.lanvivan.data.mapper

import com.lanvivan.data.remote.model.AuthorWorksModel
import com.lanvivan.data.remote.model.FeedStoryModel
import com.lanvivan.data.remote.model.SectionModel
import com.lanvivan.domain.model.AuthorWorks
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.BooksSection
import com.lanvivan.domain.model.FeedStory
import com.lanvivan.domain.model.HypeBooksSection
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules by which the feed, the showcase and an author's page keep or drop what the server
 * sends: the resource and section kinds they know, the links and roles they need.
 */
@RunWith(RobolectricTestRunner::class)
class FeedAndShowcaseMapperRulesTest {

    /**
     * One book with its author, parsed as a Gson tree. It is reused as the resources of stories,
     * the objects of sections and the works of authors.
     */
    private val books = JsonParser.parseString(
        """[{"uuid":"book-emma","title":"Emma","language":"en","authors_objects":[{"uuid":"author-austen","name":"Jane Austen"}]}]"""
    )

    /**
     * The defaults give a story that maps; each test overrides just one argument.
     */
    private fun story(resourcesType: String = "book", activistsType: String = "user", primaryLink: String? = "lanvivan://user?login=fiona") = FeedStoryModel(
        id = "fiona", type = "library_cards", createdAt = 1_700_000_000L, primaryLink = primaryLink, activistsType = activistsType,
        activists = JsonParser.parseString("""[{"id":1,"login":"fiona","name":"Fiona"}]"""), originContent = null,
        content = listOf(FeedStoryModel.ContentElement("Fiona added 1 books", null)), resourcesCount = 1, resourcesType = resourcesType, resources = books,
    )

    @Test
    fun feedStoryIsKeptOnlyWithAKnownResourceKindAnActivistKindAndAHeaderLink() {
        val kept = FeedMapper.toDomain(story(), FeedStory.FeedType.PERSONAL)!!
        assertEquals("Emma", kept.book?.title)
        assertEquals(FeedStory.Header.Type.USER, kept.header.type)
        assertEquals("lanvivan://user?login=fiona", kept.header.primaryDeeplink)

        // The plural 'books' and 'users' are not kinds the mapper knows, and a story without a
        // primary link has no header link. Each of these cases maps to null.
        assertNull(FeedMapper.toDomain(story(resourcesType = "books"), FeedStory.FeedType.PERSONAL))
        assertNull(FeedMapper.toDomain(story(activistsType = "users"), FeedStory.FeedType.PERSONAL))
        assertNull(FeedMapper.toDomain(story(primaryLink = null), FeedStory.FeedType.PERSONAL))
    }

    @Test
    fun showcaseSectionKindFollowsItsObjectsTypeAndSlug() {
        fun section(objectsType: String, slug: String) = SectionMapper.toDomain(SectionModel("s1", "Classics", null, slug, null, objectsType, books))

        // With 'book' objects, slug 'classics' gives a plain BooksSection and 'popular' gives
        // HypeBooksSection. An unknown objects type gives null.
        val plain = section("book", "classics") as BooksSection
        assertEquals(listOf("Emma"), plain.books.map { it.title })
        assertTrue(section("book", "popular") is HypeBooksSection)
        assertNull(section("books", "classics"))
    }

    @Test
    fun authorWorksKeepKnownRolesAndTypeTheWorksByKind() {
        val works = AuthorWorksMapper.toDomain(listOf(
            AuthorWorksModel("author", "books", books, 1),
            AuthorWorksModel("editor", "books", books, 1),
        ))
        // The 'editor' entry is dropped, leaving the author role alone, whose objects are Book
        // instances.
        assertEquals(1, works.size)
        assertEquals(AuthorWorks.Role.AUTHOR, works[0].role)
        assertEquals(listOf("Emma"), works[0].objects.map { (it as Book).title })
    }
}
