/*
 * Converts locally stored entity rows into domain models. Nullable counters, flags and strings
 * fall back to 0, false or "" so the domain objects get non-null values, while JSON-backed columns
 * such as authors, topics, labels, series, restrictions and emotions are handed to the separate
 * mapper objects. Impression and quote conversions first map the referenced book, audiobook or
 * comicbook from its own entity and card, then attach it. Creator fields are filled from
 * ProfileInfoManager.getProfile() at mapping time, not from anything stored in the row.
 */
package com.lanvivan.data.mapper

import com.lanvivan.data.local.entity.table.AudioCardEntity
import com.lanvivan.data.local.entity.table.AudiobookEntity
import com.lanvivan.data.local.entity.table.BookEntity
import com.lanvivan.data.local.entity.table.BookshelfEntity
import com.lanvivan.data.local.entity.table.ComicCardEntity
import com.lanvivan.data.local.entity.table.ComicbookEntity
import com.lanvivan.data.local.entity.table.EmotionEntity
import com.lanvivan.data.local.entity.table.ImpressionEntity
import com.lanvivan.data.local.entity.table.LibraryCardEntity
import com.lanvivan.data.local.entity.table.QuoteEntity
import com.lanvivan.data.local.entity.table.UserBookmarkEntity
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.Emotion
import com.lanvivan.domain.model.EpisodeInfo
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.ImpressionResource
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.UserBookmark
import com.lanvivan.domain.utils.ProfileInfoManager
import com.google.gson.reflect.TypeToken
import java.util.Date

/**
 * The card entity may be null and is passed unchanged to AudioCardMapper.entityToDomain.
 * accessRestrictions is parsed only when the column is non-null; otherwise the audiobook gets an
 * empty list.
 */
fun AudiobookEntity.toAudiobook(cardEntity: AudioCardEntity?) =
    Audiobook(
        uuid = uuid,
        title = title,
        annotation = annotation,
        ownerCatalogTitle = ownerCatalogTitle ?: "",
        publishers = AuthorsMapper.entityJsonToDomain(publishers),
        authors = AuthorsMapper.entityJsonToDomain(authorName),
        labels = AccessBadgeMapper.entitiesFromJson(labels).toLabels(),
        topics = TopicsMapper.fromEntityString(topics),
        cover = ImageMapper.toDomain(serializedImage),
        language = language ?: "",
        narrators = AuthorsMapper.entityJsonToDomain(narrators),
        translators = AuthorsMapper.entityJsonToDomain(translators),
        shareLink = shareLink,
        duration = duration ?: 0,
        listenersCount = listenersCount ?: 0,
        isAvailable = isAvailable ?: false,
        card = AudioCardMapper.entityToDomain(cardEntity),
        impressionsCount = impressionsCount ?: 0,
        bookshelvesCount = bookshelvesCount ?: 0,
        variantsCount = variantsCount ?: 0,
        accessRestrictions = accessRestrictions?.let { AccessRestrictionMapper.entitiesFromJson(it) } ?: emptyList(),
        series = SeriesIssueMapper.fromEntityString(series).toSeries()
    )

/**
 * episodeInfo is built only when sourceType is "serial_episode" and a parent uuid exists.
 * episodesCount is kept only when sourceType is "serial". Every other source type gets null for
 * both.
 */
fun BookEntity.toBook(cardEntity: LibraryCardEntity?) =
    Book(
        uuid = uuid,
        title = title,
        annotation = annotation,
        language = language ?: "",
        cover = ImageMapper.toDomain(serializedCover),
        ownerCatalogTitle = ownerCatalogTitle ?: "",
        publishers = AuthorsMapper.entityJsonToDomain(publishers),
        authors = AuthorsMapper.entityJsonToDomain(authorName),
        translators = AuthorsMapper.entityJsonToDomain(translators),
        illustrators = AuthorsMapper.entityJsonToDomain(illustrators),
        originalYear = originalYear,
        labels = AccessBadgeMapper.entitiesFromJson(labels).toLabels(),
        topics = TopicsMapper.fromEntityString(topics),
        externalLinks = ExternalLinkMapper.deserializeLinks(externalLinks),
        isInWishlist = inWishlist ?: false,
        isAvailable = isAvailable ?: false,
        paperPages = paperPages ?: 0,
        readersCount = readersCount ?: 0,
        bookshelvesCount = bookshelvesCount ?: 0,
        impressionsCount = impressionsCount ?: 0,
        quotesCount = quotesCount ?: 0,
        variantsCount = variantsCount ?: 0,
        card = LibraryCardMapper.entityToDomain(cardEntity),
        accessRestrictions = accessRestrictions?.let { AccessRestrictionMapper.entitiesFromJson(it) } ?: emptyList(),
        series = SeriesIssueMapper.fromEntityString(series).toSeries(),
        sourceType = sourceType.orEmpty(),
        serialState = serialState,
        episodeInfo = if (parentUuid != null && sourceType == "serial_episode") {
            // publicationDate is stored in seconds and scaled to milliseconds for Date, so
            // 1_700_000_000 becomes 1_700_000_000_000 ms. A missing position becomes 0, and a
            // missing date gives a null date rather than the epoch.
            EpisodeInfo(parentUuid, episodePosition ?: 0, publicationDate?.let { Date(it * 1_000L) })
        } else {
            null
        },
        episodesCount = if (sourceType == "serial") episodesCount else null,
        specialOffer = specialOffer
    )

/**
 * A null receiver returns null, so callers can pass an optional row straight through. hasNewPosts
 * is always false here. lastPostAt is used as milliseconds without scaling, and null gives
 * Date(0).
 */
fun BookshelfEntity?.toBookshelf(): Bookshelf? {
    if (this == null) return null
    val profile = ProfileInfoManager.getProfile()
    // Only the first mapped author becomes the author. Any state other than "hidden", including
    // null, maps to PUBLISHED.
    return Bookshelf(
        uuid = uuid,
        title = title,
        annotation = annotation,
        cover = ImageMapper.toDomain(serializedCover),
        creator = profile,
        author = AuthorsMapper.entityJsonToDomain(authors).getOrNull(0),
        isEditable = isEditable ?: false,
        isFollowing = isFollowing ?: false,
        booksCount = booksCount ?: 0,
        postsCount = postsCount ?: 0,
        followersCount = followersCount ?: 0,
        hasNewPosts = false,
        lastPostAt = Date(lastPostAt ?: 0),
        topics = TopicsMapper.fromEntityString(topics),
        state = if (state == "hidden") Bookshelf.State.HIDDEN else Bookshelf.State.PUBLISHED,
        isNotificationsEnabled = notificationsEnabled ?: false,
        resourceCreators = ResourceCreatorsMapper.parseResourceCreators(resourceCreators)
    )
}

fun ComicbookEntity.toComicbook(cardEntity: ComicCardEntity?) =
    Comicbook(
        uuid = uuid,
        title = title,
        annotation = annotation,
        language = language ?: "",
        cover = ImageMapper.toDomain(serializedCover),
        byteSize = byteSize ?: 0,
        ownerCatalogTitle = ownerCatalogTitle ?: "",
        publishers = AuthorsMapper.entityJsonToDomain(publishers),
        authors = AuthorsMapper.entityJsonToDomain(authorName),
        translators = AuthorsMapper.entityJsonToDomain(translators),
        illustrators = AuthorsMapper.entityJsonToDomain(illustrators),
        originalYear = originalYear,
        labels = AccessBadgeMapper.entitiesFromJson(labels).toLabels(),
        topics = TopicsMapper.fromEntityString(topics),
        isAvailable = isAvailable ?: false,
        pagesCount = pagesCount ?: 0,
        readersCount = readersCount ?: 0,
        bookshelvesCount = bookshelvesCount ?: 0,
        card = ComicCardMapper.entityToComicCard(cardEntity),
        impressionsCount = impressionsCount ?: 0,
        accessRestrictions = accessRestrictions?.let { AccessRestrictionMapper.entitiesFromJson(it) } ?: emptyList(),
        series = SeriesIssueMapper.fromEntityString(series).toSeries()
    )

/**
 * The label is lowercased, and a null label stays null.
 */
fun EmotionEntity.toEmotion() = Emotion(name, label?.lowercase(), unicode, color, isStucked, imageUrl)

/**
 * Each of these three wrappers maps its resource entity together with its optional card, then
 * shares toImpression for the fields common to all impressions.
 */
fun ImpressionEntity.toAudiobookImpression(
    audiobookEntity: AudiobookEntity,
    cardEntity: AudioCardEntity?
) = toImpression(audiobookEntity.toAudiobook(cardEntity))

fun ImpressionEntity.toBookImpression(
    bookEntity: BookEntity,
    cardEntity: LibraryCardEntity?
) = toImpression(bookEntity.toBook(cardEntity))

fun ImpressionEntity.toComicbookImpression(
    comicbookEntity: ComicbookEntity,
    cardEntity: ComicCardEntity?
) = toImpression(comicbookEntity.toComicbook(cardEntity))

private fun ImpressionEntity.toImpression(resource: ImpressionResource): Impression {
    val profile = ProfileInfoManager.getProfile()

    // isUnsynced is true for any localStatus other than "updated", null included. The emotions
    // column is decoded with a Gson TypeToken; a null result becomes an empty list before each
    // entry is converted with toEmotion.
    return Impression(
        uuid = uuid,
        content = content,
        createdAt = Date(createdAt ?: 0),
        isLiked = liked ?: false,
        likesCount = likesCount ?: 0,
        commentsCount = commentsCount ?: 0,
        isUnsynced = localStatus != "updated",
        creator = profile,
        resource = resource,
        emotions = Mapper.gsonMapper.fromJsonType<List<EmotionEntity>>(
            emotions,
            object : TypeToken<List<EmotionEntity>>() {}.type
        ).orEmpty().map { it.toEmotion() },
    )
}

/**
 * The serial book is mapped only when serialBookEntity is non-null. In that case serialCardEntity
 * is ignored and serial stays null.
 */
fun QuoteEntity.toQuote(
    bookEntity: BookEntity,
    cardEntity: LibraryCardEntity?,
    serialBookEntity: BookEntity?,
    serialCardEntity: LibraryCardEntity?,
): Quote = toQuoteWithBooks(bookEntity.toBook(cardEntity), serialBookEntity?.toBook(serialCardEntity))

/**
 * Takes books that are already mapped; toQuote delegates here after mapping its entities. A
 * missing color becomes 0, createdAt null becomes the epoch, and the same "updated" rule decides
 * isUnsynced.
 */
fun QuoteEntity.toQuoteWithBooks(book: Book, serial: Book?): Quote {
    val profile = ProfileInfoManager.getProfile()
    return Quote(
        uuid = uuid,
        content = content,
        comment = comment,
        createdAt = Date(createdAt ?: 0),
        isLiked = liked ?: false,
        likesCount = likesCount ?: 0,
        commentsCount = commentsCount ?: 0,
        color = color ?: 0,
        cfi = cfi,
        isUnsynced = localStatus != "updated",
        creator = profile,
        book = book,
        serial = serial,
        isHidden = isHidden ?: false,
        progress = progress
    )
}

/**
 * Uses the same rule as impressions and quotes: any localStatus other than "updated" marks the
 * bookmark unsynced. A null createdAt gives Date(0).
 */
fun UserBookmarkEntity.toUserBookmark() =
    UserBookmark(
        uuid = uuid,
        bookUuid = bookUuid,
        cfi = cfi,
        content = content,
        createdAt = Date(createdAt ?: 0),
        progress = progress,
        isUnsynced = localStatus != "updated"
    )
