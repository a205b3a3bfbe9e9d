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
 * Tags, narrators and series go through the authors JSON serializer, as authors do. Only the
 * card's uuid is stored, so a null card leaves the column null.
 */
fun Audiobook.toAudiobookEntity(): AudiobookEntity {
    return AudiobookEntity(
        uuid = uuid,
        title = title,
        tags = AuthorsMapper.authorsToEntityJson(tags),
        authors = AuthorsMapper.authorsToEntityJson(authors),
        annotation = annotation,
        labels = AccessBadgeMapper.toJson(labels),
        topics = TopicsMapper.toEntityString(topics),
        cover = ImageMapper.domainToJson(cover),
        slug = slug,
        narrators = AuthorsMapper.authorsToEntityJson(narrators),
        series = AuthorsMapper.authorsToEntityJson(series),
        shareUrl = shareLink,
        duration = duration,
        listenersCount = listenersCount,
        isPublished = isPublished,
        contributors = AccessRestrictionMapper.toJson(contributors),
        card = card?.uuid,
        pagesCount = pagesCount,
        bookshelvesCount = bookshelvesCount,
        variantsCount = variantsCount,
        genres = SeriesIssueMapper.toEntityString(genres)

    )
}

/**
 * isCommentedByCreator always starts false here. The caller supplies syncState and the version
 * counter. createdAt is kept in milliseconds, unlike the seconds used for viewings and publication
 * dates.
 */
fun Impression.toImpressionEntity(localStatus: String, changesCount: Long): ImpressionEntity {
    return ImpressionEntity(
        uuid = uuid,
        content = content,
        isCommentedByCreator = false,
        syncState = localStatus,
        createdAt = createdAt.time,
        likesCount = likesCount,
        isLiked = isLiked,
        commentsCount = commentsCount,
        version = changesCount,
        emotions = Mapper.instance.toJson(emotions.map { it.toEmotionEntity() }),
        creatorUuid = creator.id,
        entityType = resource.type.value,
        entityUuid = resource.uuid
    )
}

/**
 * New readings are always stored as "pending", so every mapped reading is queued for sync
 * regardless of its state in the domain model.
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
        syncState = "pending"
    )
}

/**
 * The key joins the type and the uuid, so book "abc" gets "books_abc". Any other entity type using
 * the same scheme cannot collide with a book's row.
 */
fun Book.toWatchStatusEntity(): WatchStatusEntity {
    return WatchStatusEntity(
        uuid = "books_$uuid",
        entityType = "books",
        entityUuid = uuid
    )
}

/**
 * Only the image id is stored, and it comes from the caller. The Author's own image is not written
 * by this mapping.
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
 * A null episodeInfo leaves partNumber, parentBookUuid and publicationDate all null.
 * publicationDate goes from milliseconds to whole seconds with truncation, so 1_234_567 ms becomes
 * 1_234 s.
 */
fun Book.toBookEntity(): BookEntity {
    return BookEntity(
        uuid = uuid,
        title = title,
        language = language,
        tags = AuthorsMapper.authorsToEntityJson(tags),
        authors = AuthorsMapper.authorsToEntityJson(authors),
        authorsSeries = AuthorsMapper.authorsToEntityJson(series),
        cover = ImageMapper.domainToJson(cover),
        illustrators = AuthorsMapper.authorsToEntityJson(illustrators),
        year = originalYear,
        annotation = annotation,
        slug = slug,
        labels = AccessBadgeMapper.toJson(labels),
        topics = TopicsMapper.toEntityString(topics),
        isInWishlist = isInWishlist,
        isPublished = isPublished,
        contributors = AccessRestrictionMapper.toJson(contributors),
        paperPagesCount = paperPages,
        quotesCount = quotesCount,
        readersCount = readersCount,
        pagesCount = pagesCount,
        bookshelvesCount = bookshelvesCount,
        variantsCount = variantsCount,
        card = card?.uuid,
        genres = SeriesIssueMapper.toEntityString(genres),
        sourceType = sourceType,
        serialState = serialState,
        externalLinks = ExternalLinkMapper.serializeLinks(externalLinks),
        partNumber = episodeInfo?.episodePosition,
        partsCount = episodesCount,
        parentBookUuid = episodeInfo?.parentUuid,
        publicationDate = episodeInfo?.publicationDate?.time?.let { it / 1000 }
    )
}

fun Comicbook.toComicbookEntity(): ComicbookEntity {
    return ComicbookEntity(
        uuid = uuid,
        title = title,
        authors = AuthorsMapper.authorsToEntityJson(authors),
        tags = AuthorsMapper.authorsToEntityJson(tags),
        series = AuthorsMapper.authorsToEntityJson(series),
        illustrators = AuthorsMapper.authorsToEntityJson(illustrators),
        genres = SeriesIssueMapper.toEntityString(genres),
        cover = ImageMapper.domainToJson(cover),
        annotation = annotation,
        slug = slug,
        labels = AccessBadgeMapper.toJson(labels),
        byteSize = byteSize,
        isPublished = isPublished,
        contributors = AccessRestrictionMapper.toJson(contributors),
        pagesCount = pagesCount,
        readersCount = readersCount,
        bookshelvesCount = bookshelvesCount,
        card = card?.uuid,
        topics = TopicsMapper.toEntityString(topics)
    )
}

fun Emotion.toEmotionEntity(): EmotionEntity {
    return EmotionEntity(
        internalName = internalName,
        name = name,
        code = unicode,
        backgroundColor = backgroundColor,
        isStucked = isStucked,
        imageUrl = imageUrl
    )
}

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
 * from and to already hold seconds and are copied unchanged. syncState always starts as "pending".
 */
fun Listening.toListeningEntity(): ListeningEntity {
    return ListeningEntity(
        uuid = uuid,
        listenedAtSec = listenedAtSec,
        fromSec = from,
        toSec = to,
        speedMultiplier = speedMultiplier,
        audiobookUuid = audiobookUuid,
        audioCardUuid = audioCardUuid,
        audioImportUrn = audioImportUrn,
        syncState = "pending",
        subscriptionCountry = subscriptionCountry
    )
}

/**
 * viewedAt is stored in whole seconds, truncated, so 5_999 ms becomes 5 s. Other timestamps in
 * this file, such as createdAt, stay in milliseconds.
 */
fun Viewing.toViewingEntity(): ViewingEntity {
    return ViewingEntity(
        uuid = uuid,
        viewedAt = viewedAt.time / 1000,
        position = position,
        comicbookUuid = comicbookUuid,
        comicCardUuid = comicCardUuid,
        importUrn = importUrn,
        syncState = "pending"
    )
}

/**
 * openBook may be null, and then openBookUuid is null. isCommentedByCreator always starts false.
 */
fun Quote.toQuoteEntity(
    localStatus: String,
    changesCount: Long
): QuoteEntity {
    return QuoteEntity(
        uuid = uuid,
        content = content,
        comment = comment,
        isCommentedByCreator = false,
        syncState = localStatus,
        createdAt = createdAt.time,
        likesCount = likesCount,
        isLiked = isLiked,
        commentsCount = commentsCount,
        cfi = cfi,
        color = color,
        version = changesCount,
        creatorUuid = creator.id,
        bookUuid = book.uuid,
        openBookUuid = openBook?.uuid,
        isHidden = isHidden,
        progress = progress
    )
}

/**
 * isCommentedByCreator always starts false. The caller supplies syncState and version, as for
 * quotes and impressions.
 */
fun UserBookmark.toUserBookmarkEntity(
    localStatus: String,
    changesCount: Long
): UserBookmarkEntity {
    return UserBookmarkEntity(
        uuid = uuid,
        content = content,
        cfi = cfi,
        createdAt = createdAt.time,
        isCommentedByCreator = false,
        bookUuid = bookUuid,
        progress = progress,
        version = changesCount,
        syncState = localStatus
    )
}
