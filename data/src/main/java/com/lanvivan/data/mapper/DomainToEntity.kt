/*
 * Converts domain models into the entity rows kept in local storage, each function building its
 * entity in a single constructor call. Lists of people, covers, labels, topics, series, access
 * restrictions and external links are flattened into strings through the shared mapper objects, so
 * the entities hold serialized text rather than nested objects. Readings, listenings and viewings
 * are stamped "pending" here, while impressions, quotes and bookmarks take their status and change
 * counter from the caller and always begin with isRemoved false. Time values are stored as plain
 * numbers, in milliseconds for some types and in seconds for others.
 */
package com.lanvivan.data.mapper

import com.lanvivan.data.local.entity.table.AudiobookEntity
import com.lanvivan.data.local.entity.table.AuthorEntity
import com.lanvivan.data.local.entity.table.BookEntity
import com.lanvivan.data.local.entity.table.ComicbookEntity
import com.lanvivan.data.local.entity.table.EmotionEntity
import com.lanvivan.data.local.entity.table.ImageEntity
import com.lanvivan.data.local.entity.table.ImpressionEntity
import com.lanvivan.data.local.entity.table.ListeningEntity
import com.lanvivan.data.local.entity.table.QuoteEntity
import com.lanvivan.data.local.entity.table.ReadingEntity
import com.lanvivan.data.local.entity.table.UserBookmarkEntity
import com.lanvivan.data.local.entity.table.ViewingEntity
import com.lanvivan.data.local.entity.table.WatchStatusEntity
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.Emotion
import com.lanvivan.domain.model.Image
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.Listening
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.Reading
import com.lanvivan.domain.model.UserBookmark
import com.lanvivan.domain.model.Viewing

/**
 * Publishers, narrators and translators go through the authors JSON serializer, as authors do.
 * Only the card's uuid is stored, so a null card leaves the column null.
 */
fun Audiobook.toAudiobookEntity(): AudiobookEntity {
    // labels and series go through toBadges and toSeriesIssues before they are serialized. The
    // cover is stored under serializedImage, not serializedCover as for books and comics, and
    // isPublished lands in isAvailable, so code reading the row must look under those names.
    return AudiobookEntity(
        uuid = uuid,
        title = title,
        publishers = AuthorsMapper.authorsToEntityJson(publishers),
        authors = AuthorsMapper.authorsToEntityJson(authors),
        annotation = annotation,
        labels = AccessBadgeMapper.toJson(labels.toBadges()),
        topics = TopicsMapper.toEntityString(topics),
        serializedImage = ImageMapper.domainToJson(cover),
        language = language,
        narrators = AuthorsMapper.authorsToEntityJson(narrators),
        translators = AuthorsMapper.authorsToEntityJson(translators),
        shareLink = shareLink,
        duration = duration,
        listenersCount = listenersCount,
        isAvailable = isPublished,
        accessRestrictions = AccessRestrictionMapper.toJson(accessRestrictions),
        audioCardUuid = card?.uuid,
        impressionsCount = impressionsCount,
        bookshelvesCount = bookshelvesCount,
        variantsCount = variantsCount,
        series = SeriesIssueMapper.toEntityString(series.toSeriesIssues())

    )
}

/**
 * isRemoved always starts false here. The caller supplies localStatus and the changes
 * counter. createdAt is kept in milliseconds, unlike the seconds used for viewings and publication
 * dates.
 */
fun Impression.toImpressionEntity(localStatus: String, changesCount: Long): ImpressionEntity {
    // filterIsInstance<Emotion>() keeps only the elements that are Emotion instances, so null or
    // other-typed entries are dropped before each one is mapped with toEmotionEntity and the list
    // is turned into JSON through Mapper.instance. resourceType holds the type's name in
    // lowercase, so a name BOOK is stored as book, and resourceUuid pairs with it to point at the
    // resource.
    return ImpressionEntity(
        uuid = uuid,
        content = content,
        isRemoved = false,
        localStatus = localStatus,
        createdAt = createdAt.time,
        likesCount = likesCount,
        liked = isLiked,
        commentsCount = commentsCount,
        changesCount = changesCount,
        emotions = Mapper.instance.toJson(emotions.filterIsInstance<Emotion>().map { it.toEmotionEntity() }),
        creatorId = creator.id,
        resourceType = resource.type.name.lowercase(),
        resourceUuid = resource.uuid
    )
}

/**
 * Every reading mapped here starts with the local status "pending". The timestamp is stored in
 * milliseconds through time, while from, to and size are copied unchanged.
 */
fun Reading.toReadingEntity(): ReadingEntity {
    return ReadingEntity(
        uuid = uuid,
        bookUuid = bookUuid,
        itemUuid = itemUuid,
        timestamp = timestamp.time,
        from = from,
        to = to,
        size = size,
        localStatus = "pending"
    )
}

/**
 * The uuid is the resource name joined to the book uuid, so a book with uuid abc gets books_abc,
 * and mapping the same book again always yields the same key.
 */
fun Book.toWatchStatusEntity(): WatchStatusEntity {
    return WatchStatusEntity(
        uuid = "books_$uuid",
        resourceName = "books",
        resourceUuid = uuid
    )
}

/**
 * The caller supplies imageId. This function reads none of the author's image data and stores only
 * that id.
 */
fun Author.toAuthorEntity(imageId: Long): AuthorEntity {
    return AuthorEntity(
        uuid = uuid,
        name = name,
        imageId = imageId,
        worksCount = worksCount,
        about = about,
        bornAt = bornAt,
        diedAt = diedAt,
        isFollowing = isFollowing
    )
}

/**
 * A null episodeInfo leaves episodePosition, parentUuid and publicationDate all null.
 * publicationDate goes from milliseconds to whole seconds with truncation, so 1_234_567 ms becomes
 * 1_234 s.
 */
fun Book.toBookEntity(): BookEntity {
    // Compared with audiobooks, this also stores the wishlist flag, page and quote counts,
    // external links through ExternalLinkMapper, and the episode fields. episodesCount is read
    // from the book itself rather than from episodeInfo, so it stays set even when the other
    // episode columns are null.
    return BookEntity(
        uuid = uuid,
        title = title,
        language = language,
        publishers = AuthorsMapper.authorsToEntityJson(publishers),
        authors = AuthorsMapper.authorsToEntityJson(authors),
        translators = AuthorsMapper.authorsToEntityJson(translators),
        serializedCover = ImageMapper.domainToJson(cover),
        illustrators = AuthorsMapper.authorsToEntityJson(illustrators),
        originalYear = originalYear,
        annotation = annotation,
        ownerCatalogTitle = ownerCatalogTitle,
        labels = AccessBadgeMapper.toJson(labels.toBadges()),
        topics = TopicsMapper.toEntityString(topics),
        inWishlist = isInWishlist,
        isAvailable = isPublished,
        accessRestrictions = AccessRestrictionMapper.toJson(accessRestrictions),
        paperPages = paperPages,
        quotesCount = quotesCount,
        readersCount = readersCount,
        impressionsCount = impressionsCount,
        bookshelvesCount = bookshelvesCount,
        variantsCount = variantsCount,
        libraryCardUuid = card?.uuid,
        series = SeriesIssueMapper.toEntityString(series.toSeriesIssues()),
        sourceType = sourceType,
        serialState = serialState,
        externalLinks = ExternalLinkMapper.serializeLinks(externalLinks),
        episodePosition = episodeInfo?.episodePosition,
        episodesCount = episodesCount,
        parentUuid = episodeInfo?.parentUuid,
        specialOffer = specialOffer,
        publicationDate = episodeInfo?.publicationDate?.time?.let { it / 1000 }
    )
}

/**
 * Illustrators pass through filterIsInstance<Author>() before serialization, so only Author
 * elements reach the JSON. Authors, publishers and translators are passed whole.
 */
fun Comicbook.toComicbookEntity(): ComicbookEntity {
    // No impression, variant or quote counts are stored for comics. The card link goes to
    // comicCardUuid and is null when card is null.
    return ComicbookEntity(
        uuid = uuid,
        title = title,
        authors = AuthorsMapper.authorsToEntityJson(authors),
        publishers = AuthorsMapper.authorsToEntityJson(publishers),
        translators = AuthorsMapper.authorsToEntityJson(translators),
        illustrators = AuthorsMapper.authorsToEntityJson(illustrators.filterIsInstance<Author>()),
        series = SeriesIssueMapper.toEntityString(series.toSeriesIssues()),
        serializedCover = ImageMapper.domainToJson(cover),
        annotation = annotation,
        language = language,
        labels = AccessBadgeMapper.toJson(labels.toBadges()),
        byteSize = byteSize,
        isAvailable = isPublished,
        accessRestrictions = AccessRestrictionMapper.toJson(accessRestrictions),
        pagesCount = pagesCount,
        readersCount = readersCount,
        bookshelvesCount = bookshelvesCount,
        comicCardUuid = card?.uuid,
        topics = TopicsMapper.toEntityString(topics)
    )
}

/**
 * internalName fills the name column and backgroundColor fills the color column. Every other field
 * is copied under the same name.
 */
fun Emotion.toEmotionEntity(): EmotionEntity {
    return EmotionEntity(
        name = internalName,
        label = label,
        unicode = unicode,
        color = backgroundColor,
        isStucked = isStucked,
        imageUrl = imageUrl
    )
}

/**
 * The five image fields are copied one to one, with no conversion of ratio or the color string.
 */
fun Image.toImageEntity(): ImageEntity {
    return ImageEntity(
        small = small,
        large = large,
        placeholder = placeholder,
        ratio = ratio,
        backgroundColorHex = backgroundColorHex
    )
}

/**
 * listenedAtSec, fromSec and toSec are widened with toLong and stay in seconds, so a position of
 * 90 seconds is stored as 90L. audioImportUrn goes to importUrn, and the status starts as
 * "pending".
 */
fun Listening.toListeningEntity(): ListeningEntity {
    return ListeningEntity(
        uuid = uuid,
        listenedAt = listenedAtSec.toLong(),
        from = fromSec.toLong(),
        to = toSec.toLong(),
        speedMultiplier = speedMultiplier,
        audiobookUuid = audiobookUuid,
        audioCardUuid = audioCardUuid,
        importUrn = audioImportUrn,
        status = "pending",
        subscriptionCountry = subscriptionCountry
    )
}

/**
 * viewedAt is cut to whole seconds by integer division, so 1_500_999 ms becomes 1_500 s. position
 * is copied unchanged, and the status starts as "pending".
 */
fun Viewing.toViewingEntity(): ViewingEntity {
    return ViewingEntity(
        uuid = uuid,
        viewedAt = viewedAt.time / 1000,
        position = position,
        comicbookUuid = comicbookUuid,
        comicCardUuid = comicCardUuid,
        importUrn = importUrn,
        status = "pending"
    )
}

/**
 * serial may be null, and then serialUuid is null. isRemoved always starts false.
 */
fun Quote.toQuoteEntity(
    localStatus: String,
    changesCount: Long
): QuoteEntity {
    // createdAt stays in milliseconds, as it does for impressions. The book is stored only by its
    // uuid, and cfi, color and progress are copied as they are.
    return QuoteEntity(
        uuid = uuid,
        content = content,
        comment = comment,
        isRemoved = false,
        localStatus = localStatus,
        createdAt = createdAt.time,
        likesCount = likesCount,
        liked = isLiked,
        commentsCount = commentsCount,
        cfi = cfi,
        color = color,
        changesCount = changesCount,
        creatorId = creator.id,
        bookUuid = book.uuid,
        serialUuid = serial?.uuid,
        isHidden = isHidden,
        progress = progress
    )
}

/**
 * isRemoved always starts false. The caller supplies localStatus and changesCount, as for
 * quotes and impressions.
 */
fun UserBookmark.toUserBookmarkEntity(
    localStatus: String,
    changesCount: Long
): UserBookmarkEntity {
    // The book is referenced directly through bookUuid, and createdAt is kept in milliseconds.
    return UserBookmarkEntity(
        uuid = uuid,
        content = content,
        cfi = cfi,
        createdAt = createdAt.time,
        isRemoved = false,
        bookUuid = bookUuid,
        progress = progress,
        changesCount = changesCount,
        localStatus = localStatus
    )
}
