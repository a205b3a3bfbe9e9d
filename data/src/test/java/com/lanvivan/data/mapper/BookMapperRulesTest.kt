/*
 * Exercises the data layer's mapping functions and mapper objects on hand-built server models,
 * with no Android runtime involved. Each test builds a model with only the fields it checks, maps
 * it, and compares chosen fields of the result. Any field left unset falls back to whatever
 * default the model's constructor gives. One test also sends a mapped book through its stored
 * entity and back, to check what survives the round trip.
 */
package com.lanvivan.data.mapper

import com.lanvivan.data.remote.model.AccessBadgeModel
import com.lanvivan.data.remote.model.AuthorModel
import com.lanvivan.data.remote.model.BookModel
import com.lanvivan.data.remote.model.EmotionModel
import com.lanvivan.data.remote.model.ExternalLinkModel
import com.lanvivan.data.remote.model.PrivacySettingsModel
import com.lanvivan.data.remote.model.SeriesIssueModel
import com.lanvivan.data.remote.model.UserProfileModel
import com.lanvivan.data.remote.results.PushSettingsResult
import com.lanvivan.data.remote.results.StoriesModel
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.ExternalLink
import com.lanvivan.domain.model.Label
import com.lanvivan.domain.model.PushSettings
import com.lanvivan.domain.model.UserProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

/** The mapping rules between the server models, the stored entities and the domain books and profiles. */
class BookMapperRulesTest {

    @Test
    fun storiesTakeEachFieldFromItsNamesake() {
        // Every field gets a distinct value so that a field read from the wrong source shows up.
        // The header takes the title pair and titleColor, and the description takes the text pair
        // and textColor.
        val model = StoriesModel.StoryModel(
            id = "s1", imageUrl = "img", language = "en", emoji = listOf("x"), textHead = "tHead", textBody = "tBody",
            month = 3, topReaderPercentile = 7, titleHead = "hHead", titleBody = "hBody", footerHead = "fHead",
            footerBody = "fBody", titleColor = "#111", textColor = "#222", userHead = "user", userHeadColor = "#333",
            userpicUrl = "pic", buttonText = "go", backgroundColor = "#444"
        )
        val story = StoriesModel(listOf(model)).toStories().single()
        assertEquals("en", story.language)
        assertEquals("img", story.imageUrl)
        assertEquals("#111", story.headerColor)
        assertEquals("hHead", story.headerTitle)
        assertEquals("hBody", story.headerSubtitle)
        assertEquals("#222", story.descriptionColor)
        assertEquals("tHead", story.descriptionTitle)
        assertEquals("tBody", story.descriptionSubtitle)
        assertEquals("fHead", story.footerTitle)
        assertEquals(3, story.month)
        assertEquals(listOf("x"), story.emoji)
        assertEquals("#444", story.backgroundColor)
    }

    @Test
    fun episodesAndSerialsKeepTheirOwnFields() {
        // publicationDate is given in seconds. 1_700_000_000 times 1000 is the 1_700_000_000_000
        // milliseconds the Date is expected to hold.
        val episode = BookModel(
            uuid = "e1", sourceType = "serial_episode", parentUuid = "p1", position = 3,
            publicationDate = 1_700_000_000L, episodesCount = 9,
            labels = listOf(AccessBadgeModel("Premium", "#4264FD"), AccessBadgeModel("New", "#000"))
        ).toBook()!!
        assertEquals("p1", episode.episodeInfo!!.parentUuid)
        assertEquals(3, episode.episodeInfo!!.episodePosition)
        assertEquals(Date(1_700_000_000_000L), episode.episodeInfo!!.publicationDate)
        // The episode drops episodesCount even though the model sets it to 9. The serial below
        // keeps 9 and gets no episodeInfo.
        assertNull(episode.episodesCount)
        // Labels keep their order: the 'Premium' badge becomes the PREMIUM kind and 'New' becomes
        // STANDARD, each keeping its colour.
        assertEquals(listOf(Label(Label.Kind.PREMIUM, "Premium", "#4264FD"), Label(Label.Kind.STANDARD, "New", "#000")), episode.labels)

        val serial = BookModel(uuid = "s1", sourceType = "serial", parentUuid = "p1", episodesCount = 9).toBook()!!
        assertNull(serial.episodeInfo)
        assertEquals(9, serial.episodesCount)
        // A model with no sourceType given is expected to map to 'html'.
        assertEquals("html", BookModel(uuid = "b1").toBook()!!.sourceType)
    }

    @Test
    fun aBookComesBackFromItsStoredRow() {
        // authors and impressionsCount are set by copy on the domain book, so the round trip also
        // covers values that did not come from the model.
        val book = BookModel(
            uuid = "e1", title = "Title", sourceType = "serial_episode", parentUuid = "p1", position = 2,
            publicationDate = 1_234L, inWishlist = true, paperPages = 120, specialOffer = "offer",
            labels = listOf(AccessBadgeModel("Free", "#fff")),
            seriesList = listOf(SeriesIssueModel("i1", 1, "1", "part", "Saga", null))
        ).toBook()!!.copy(authors = listOf(Author("a1", "Ann")), impressionsCount = 4)

        // The entity is mapped back with null as toBook's argument. Each assertion then picks a
        // field the entity has to carry, including label colours, series uuid and title, and
        // episodeInfo.
        val stored = book.toBookEntity().toBook(null)
        assertEquals("Title", stored.title)
        assertEquals(listOf("Ann"), stored.authors.map { it.name })
        assertEquals(book.labels, stored.labels)
        assertEquals(listOf("#fff"), stored.labels.map { it.color })
        assertEquals(listOf("i1" to "Saga"), stored.series.map { it.uuid to it.title })
        assertEquals(book.episodeInfo, stored.episodeInfo)
        assertTrue(stored.isInWishlist)
        assertEquals(120, stored.paperPages)
        assertEquals(4, stored.impressionsCount)
        assertEquals("offer", stored.specialOffer)
    }

    @Test
    fun anAuthorKeepsEachOfItsLinksWhole() {
        val link = ExternalLinkModel("Site", "About Ann", "https://example.org/ann", "logo")
        // The positional arguments leave everything except uuid, name and the one link at null,
        // false or 0.
        val author = AuthorsMapper.modelToDomain(
            AuthorModel("a1", "Ann", null, null, null, false, 0, null, null, listOf(link), null)
        )
        // The link's four strings come through in the same order on ExternalLink.
        assertEquals(listOf(ExternalLink("Site", "About Ann", "https://example.org/ann", "logo")), author.externalLinks)
    }

    @Test
    fun profileCountersFallBackToTheModelsOwnCounts() {
        val model = UserProfileModel(id = 7, login = "ann", libraryCardsCount = 42, bookshelvesCount = 3, gender = "f", site = "s")
        // With no counters argument, the profile takes libraryCardsCount 42 and bookshelvesCount 3
        // from the model itself, and gender 'f' maps to FEMALE.
        val empty = model.toUserProfile()
        assertEquals(42, empty.counters.libraryCardsCount)
        assertEquals(3, empty.counters.bookshelvesCount)
        assertEquals(UserProfile.Gender.FEMALE, empty.gender)
        assertEquals("s", empty.info.site)

        // Given Counters, libraryCardsCount comes from the fourth argument (5) and
        // nowReadingLibraryCardsCount from the second (2). The third argument and the model both
        // give 3, so the bookshelves check cannot tell which of them is used.
        val counted = model.toUserProfile(UserProfileModel.Counters(1, 2, 3, 5, 6, 7, 0, 0, 0, 0, 0))
        assertEquals(5, counted.counters.libraryCardsCount)
        assertEquals(2, counted.counters.nowReadingLibraryCardsCount)
        assertEquals(3, counted.counters.bookshelvesCount)
        // A model with only login set is expected to map to MALE.
        assertEquals(UserProfile.Gender.MALE, UserProfileModel(login = "bob").toUserProfile().gender)
    }

    @Test
    fun privacyAndPushSettingsReadTheServersSwitches() {
        // 'for_none' reads as private and 'for_all' as public, while the third argument, false, is
        // expected to make newBookshelfIsPrivate true.
        val privacy = PrivacySettingsModel("for_none", "for_all", false).toPrivacySettings()
        assertTrue(privacy.contentIsPrivate)
        assertFalse(privacy.bookshelvesArePrivate)
        assertTrue(privacy.newBookshelfIsPrivate)
        // Mapping the settings back to a model and then to settings again gives an equal object.
        assertEquals(privacy, privacy.toPrivacySettingsModel().toPrivacySettings())

        // 'likes' enables REPLIES and 'news' enables BOOKSHELVES. The unknown name is dropped
        // rather than failing the mapping.
        val push = PushSettingsResult(listOf("likes", "news", "unknown")).toPushSettings()
        assertEquals(setOf(PushSettings.Group.REPLIES, PushSettings.Group.BOOKSHELVES), push.enabledGroups)
    }

    @Test
    fun anEmotionColourWithoutRedKeepsItsSixDigits() {
        // 0x00AA55 has a zero top byte. The expected '#00aa55' keeps the leading zeros, in lower
        // case, on both the domain emotion and the stored entity.
        val green = EmotionModel("calm", "Calm", "c", 0x00AA55, false, "")
        assertEquals("#00aa55", green.toEmotion().backgroundColor)
        assertEquals("#00aa55", green.toEmotionEntity().color)
    }
}
