/*
 * Each function hands on to one mapping and adds no logic of its own, except the non-null
 * assertions on two model mappers and the profile builder, which picks a toUserProfile overload by
 * whether counters arrived.
 */
package com.lanvivan.data.mapper

import com.lanvivan.data.local.entity.table.BookEntity
import com.lanvivan.data.local.entity.table.ComicCardEntity
import com.lanvivan.data.local.entity.table.ComicbookEntity
import com.lanvivan.data.local.entity.table.LibraryCardEntity
import com.lanvivan.data.remote.model.AudiobookModel
import com.lanvivan.data.remote.model.BookModel
import com.lanvivan.data.remote.model.ComicbookMetaModel
import com.lanvivan.data.remote.model.ComicbookModel
import com.lanvivan.data.remote.model.UserProfileModel
import com.lanvivan.data.remote.results.AuthResult
import com.lanvivan.data.remote.results.PrivacySettingsResult
import com.lanvivan.data.remote.results.UserCountersResult
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.model.reader.comics.ComicbookMetadata
import com.lanvivan.domain.model.auth.EntranceResult

/*
 * The names under which the repositories call the book, audiobook, comic and profile mappings of
 * ModelToDomain, ModelToEntity, EntityToDomain and DomainToEntity.
 */

fun bookEntityToDomain(bookEntity: BookEntity, cardEntity: LibraryCardEntity?): Book = bookEntity.toBook(cardEntity)

/**
 * toBook returns a nullable Book; the !! throws NullPointerException when it yields null, so call
 * this only with a model that maps.
 */
fun bookModelToDomain(model: BookModel): Book = model.toBook()!!

fun bookModelToEntity(model: BookModel): BookEntity = model.toBookEntity()

fun bookToEntity(book: Book): BookEntity = book.toBookEntity()

/**
 * The nullable counterpart: it accepts a null model and keeps toBook's nullable result instead of
 * asserting it.
 */
fun modelToBook(model: BookModel?): Book? = model.toBook()

fun AudiobookModel?.modelToAudiobook(): Audiobook? = toAudiobook()

fun ComicbookModel?.toDomainComicbook(): Comicbook? = toComicbook()

fun AuthResult.toAuthEntranceResult(isFirstSignUp: Boolean): EntranceResult = toEntranceResult(isFirstSignUp)

/** The profile with the counters the server keeps apart from it; a missing counters block counts zero. */
@Suppress("UNUSED_PARAMETER")
fun UserProfileModel.toMyProfile(counters: UserCountersResult, settings: PrivacySettingsResult): UserProfile =
    counters.counters?.let { toUserProfile(it) } ?: toUserProfile()

/**
 * Fully qualified names stand in for imports; serial may be null when the quote has no serial.
 */
fun com.lanvivan.data.local.entity.table.QuoteEntity.buildQuote(book: Book, serial: Book?): com.lanvivan.domain.model.Quote =
    toQuoteWithBooks(book, serial)

fun AuthResult.Api4.toEntranceResult(isFirstSignUp: Boolean): EntranceResult = toEntranceResultApi4(isFirstSignUp)

/**
 * Overloaded with the model form below; this one takes the entity plus an optional card, while the
 * model form asserts non-null like bookModelToDomain.
 */
fun toComicbook(entity: ComicbookEntity, card: ComicCardEntity?): Comicbook = entity.toComicbook(card)

fun toComicbook(model: ComicbookModel): Comicbook = model.toComicbook()!!

fun toComicbookEntity(comicbook: Comicbook): ComicbookEntity = comicbook.toComicbookEntity()

/**
 * This mapping and the next convert between meta model and domain metadata in opposite directions.
 */
fun toComicbookMetadata(model: ComicbookMetaModel): ComicbookMetadata = model.toComicbookMetadata()

fun toComicbookMetaModel(metadata: ComicbookMetadata): ComicbookMetaModel = metadata.toComicbookMetaModel()

/**
 * Returns the topic's content list as it is, with no mapping.
 */
fun getTopicItems(topics: com.lanvivan.domain.model.SearchTopicContent): List<com.lanvivan.domain.model.TopicContent> = topics.content

fun toUserBookmark(entity: com.lanvivan.data.local.entity.table.UserBookmarkEntity) = entity.toUserBookmark()

/**
 * The two sync fields come from the caller, not from the bookmark.
 */
fun toUserBookmarkEntity(bookmark: com.lanvivan.domain.model.UserBookmark, localStatus: String, changesCount: Long) =
    bookmark.toUserBookmarkEntity(localStatus, changesCount)
