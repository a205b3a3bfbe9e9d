/*
 * Converts remote network models into local database entity rows. Each function copies plain
 * fields as they are and passes nested lists and objects to mapper objects, which serialize them
 * into JSON or string columns. Nested cards keep only their uuid. The bookshelf, impression and
 * quote mappers take a nullable receiver and return null when a required creator or related object
 * is missing, so callers must allow for skipped rows. Time values from the model are multiplied by
 * 1000 before storage, and impressions, quotes and bookmarks always start as not removed with
 * localStatus "updated".
 */
package com.lanvivan.data.mapper

import com.lanvivan.data.local.entity.table.AudiobookEntity
import com.lanvivan.data.local.entity.table.BookEntity
import com.lanvivan.data.local.entity.table.BookshelfEntity
import com.lanvivan.data.local.entity.table.ComicbookEntity
import com.lanvivan.data.local.entity.table.EmotionEntity
import com.lanvivan.data.local.entity.table.ImpressionEntity
import com.lanvivan.data.local.entity.table.QuoteEntity
import com.lanvivan.data.local.entity.table.UserBookmarkEntity
import com.lanvivan.data.remote.model.AudiobookModel
import com.lanvivan.data.remote.model.BookModel
import com.lanvivan.data.remote.model.BookshelfModel
import com.lanvivan.data.remote.model.ComicbookModel
import com.lanvivan.data.remote.model.EmotionModel
import com.lanvivan.data.remote.model.ImpressionModel
import com.lanvivan.data.remote.model.QuoteModel
import com.lanvivan.data.remote.model.UserBookmarkModel

/**
 * The model's narrators and translators are nullable and pass through orEmpty first, so a missing
 * list is stored as a serialized empty list. A null language becomes an empty string.
 * canBeListened is stored as isAvailable, and the audio card contributes only its uuid.
 */
fun AudiobookModel.toAudiobookEntity(): AudiobookEntity {
    return AudiobookEntity(
        uuid = this.uuid,
        title = this.title,
        ownerCatalogTitle = this.ownerCatalogTitle,
        publishers = AuthorsMapper.modelsToEntityJson(this.publishers),
        authors = AuthorsMapper.modelsToEntityJson(this.authors),
        annotation = this.annotation,
        labels = AccessBadgeMapper.modelsToEntityJson(this.labels),
        topics = TopicsMapper.modelsToEntityString(this.topics),
        serializedImage = ImageMapper.modelToJson(this.cover),
        language = this.language.orEmpty(),
        narrators = AuthorsMapper.modelsToEntityJson(this.narrators.orEmpty()),
        translators = AuthorsMapper.modelsToEntityJson(this.translators.orEmpty()),
        shareLink = this.shareLink,
        duration = this.duration,
        listenersCount = this.listenersCount,
        isAvailable = this.canBeListened,
        accessRestrictions = AccessRestrictionMapper.modelsToEntityJson(this.accessRestrictions),
        audioCardUuid = this.audioCard?.uuid,
        impressionsCount = this.impressionsCount,
        bookshelvesCount = this.bookshelvesCount,
        variantsCount = this.variantsCount,
        series = SeriesIssueMapper.modelsToEntityString(this.seriesList)
    )
}

/**
 * Unlike the audiobook mapping, translators and language are passed on without orEmpty. Authors
 * come from authorsObjects, and canBeRead is stored as isAvailable. The serial fields state and
 * position go to serialState and episodePosition, and external links are serialized by
 * ExternalLinkMapper.
 */
fun BookModel.toBookEntity(): BookEntity {
    return BookEntity(
        uuid = this.uuid,
        title = this.title,
        ownerCatalogTitle = this.ownerCatalogTitle,
        authors = AuthorsMapper.modelsToEntityJson(this.authorsObjects),
        publishers = AuthorsMapper.modelsToEntityJson(this.publishers),
        translators = AuthorsMapper.modelsToEntityJson(this.translators),
        illustrators = AuthorsMapper.modelsToEntityJson(this.illustrators),
        originalYear = this.originalYear,
        annotation = this.annotation,
        language = this.language,
        serializedCover = ImageMapper.modelToJson(this.cover),
        labels = AccessBadgeMapper.modelsToEntityJson(this.labels),
        topics = TopicsMapper.modelsToEntityString(this.topics),
        externalLinks = ExternalLinkMapper.serializeModels(this.externalLinks),
        inWishlist = this.inWishlist,
        isAvailable = this.canBeRead,
        accessRestrictions = AccessRestrictionMapper.modelsToEntityJson(this.accessRestrictions),
        paperPages = this.paperPages,
        quotesCount = this.quotesCount,
        readersCount = this.readersCount,
        impressionsCount = this.impressionsCount,
        bookshelvesCount = this.bookshelvesCount,
        variantsCount = this.variantsCount,
        libraryCardUuid = this.libraryCard?.uuid,
        series = SeriesIssueMapper.modelsToEntityString(this.seriesList),
        sourceType = this.sourceType,
        serialState = this.state,
        episodePosition = this.position,
        episodesCount = this.episodesCount,
        parentUuid = this.parentUuid,
        specialOffer = this.specialOffer,
        publicationDate = this.publicationDate
    )
}

/**
 * A null model or a null creator yields null and no row, because the entity needs the creator's
 * id. The state is reduced to two values: anything other than "hidden", for example "draft", is
 * stored as "published". lastDocumentAt times 1000 becomes lastPostAt, so 1700000000 is stored as
 * 1700000000000. Resource creators are serialized through
 * ResourceCreatorsMapper.serializeCreators.
 */
fun BookshelfModel?.toBookshelfEntity(): BookshelfEntity? {
    return this?.creator?.let { creator ->
        BookshelfEntity(
            uuid = this.uuid,
            title = this.title,
            serializedCover = ImageMapper.modelToJson(this.cover),
            followersCount = this.followersCount,
            booksCount = this.booksCount,
            postsCount = this.postsCount,
            isFollowing = this.following,
            notificationsEnabled = this.notificationsEnabled,
            annotation = this.annotation.orEmpty(),
            isEditable = this.editable,
            lastPostAt = this.lastDocumentAt * 1000,
            topics = TopicsMapper.modelsToEntityString(this.topicObjects),
            state = if (this.state != "hidden") "published" else "hidden",
            creatorId = creator.id,
            authors = AuthorsMapper.modelsToEntityJson(this.authors),
            resourceCreators = ResourceCreatorsMapper.serializeCreators(this.resourceCreators)
        )
    }
}

/**
 * The series list goes into the column named series here, as in the book and audiobook entities.
 */
fun ComicbookModel.toComicbookEntity(): ComicbookEntity {
    return ComicbookEntity(
        uuid = this.uuid,
        title = this.title,
        ownerCatalogTitle = this.ownerCatalogTitle,
        authors = AuthorsMapper.modelsToEntityJson(this.authors),
        publishers = AuthorsMapper.modelsToEntityJson(this.publishers),
        translators = AuthorsMapper.modelsToEntityJson(this.translators),
        illustrators = AuthorsMapper.modelsToEntityJson(this.illustrators),
        originalYear = this.originalYear,
        series = SeriesIssueMapper.modelsToEntityString(this.seriesList),
        annotation = this.annotation,
        language = this.language,
        serializedCover = ImageMapper.modelToJson(this.cover),
        byteSize = this.byteSize,
        labels = AccessBadgeMapper.modelsToEntityJson(this.labels),
        topics = TopicsMapper.modelsToEntityString(this.topics),
        isAvailable = this.canBeRead,
        accessRestrictions = AccessRestrictionMapper.modelsToEntityJson(this.accessRestrictions),
        pagesCount = this.pagesCount,
        readersCount = this.readersCount,
        bookshelvesCount = this.bookshelvesCount,
        impressionsCount = this.impressionsCount,
        comicCardUuid = this.comicCard?.uuid
    )
}

/**
 * The color is written as lowercase hex of at least six digits. 0x00FF00 gives "#00ff00", and a
 * negative int gives eight digits, so 0xFF112233 gives "#ff112233".
 */
fun EmotionModel.toEmotionEntity(): EmotionEntity {
    // padStart only pads up to six digits, so an alpha byte of zero is dropped: 0x0000FF00 and
    // 0x00FF00 both give "#00ff00". stucked is stored as isStucked.
    return EmotionEntity(
        name = this.name,
        label = this.label,
        unicode = this.unicode,
        color = "#${Integer.toHexString(this.color).padStart(6, '0')}",
        isStucked = this.stucked,
        imageUrl = this.imageUrl

    )
}

/**
 * Returns null when the model, its creator or its resource is missing. Every mapped row starts
 * with isRemoved false and localStatus "updated". createdAt is multiplied by 1000, and null emotions
 * are serialized as an empty list.
 */
fun ImpressionModel?.toImpressionEntity(): ImpressionEntity? {
    return when {
        // Both null checks smart-cast creator and resource, which is why this.creator.id below
        // needs no null handling.
        this?.creator != null && this.resource != null -> {
            // Even with creator and resource present, the impression is dropped when
            // ImpressionResourceMapper cannot resolve the resource for its resourceType. The
            // resolved type is stored as its lowercase enum name, together with the uuid taken
            // from the resolved resource.
            val domain = ImpressionResourceMapper.toDomain(this.resource, this.resourceType) ?: return null
            // Each emotion goes through toEmotionEntity before the list is serialized with
            // Mapper.instance.toJson, so the stored JSON holds entity-shaped emotions with hex
            // color strings.
            ImpressionEntity(
                uuid = this.uuid,
                content = this.content,
                isRemoved = false,
                localStatus = "updated",
                createdAt = this.createdAt * 1000,
                likesCount = this.likesCount,
                liked = this.liked,
                commentsCount = this.commentsCount,
                changesCount = this.changesCount,
                emotions = Mapper.instance.toJson(this.emotions.orEmpty().map { it.toEmotionEntity() }),
                creatorId = this.creator.id,
                resourceType = domain.type.name.lowercase(),
                resourceUuid = domain.uuid
            )
        }
        else -> null
    }
}

/**
 * Returns null when the model, its creator or its book is missing. A null cfi is stored as an
 * empty string, the serial is optional so serialUuid may be null, and permanentHidden is stored as
 * isHidden. As with impressions, the row starts as not removed with localStatus "updated", and
 * createdAt is multiplied by 1000.
 */
fun QuoteModel?.toQuoteEntity(): QuoteEntity? {
    return when {
        this?.creator != null && this.book != null -> QuoteEntity(
            uuid = this.uuid,
            content = this.content,
            comment = this.comment,
            isRemoved = false,
            localStatus = "updated",
            createdAt = this.createdAt * 1000,
            likesCount = this.likesCount,
            liked = this.liked,
            commentsCount = this.commentsCount,
            cfi = this.cfi.orEmpty(),
            color = this.color,
            changesCount = this.changesCount,
            creatorId = this.creator.id,
            bookUuid = this.book.uuid,
            serialUuid = this.serial?.uuid,
            isHidden = this.permanentHidden,
            progress = this.progress
        )
        else -> null
    }
}

/**
 * The model's progress is stored in the progress column. createdAt is multiplied by 1000, as in
 * the other entities.
 */
fun UserBookmarkModel.toUserBookmarkEntity(): UserBookmarkEntity {
    // Unlike quotes and impressions, the receiver is non-null and an entity is always returned.
    // The row is marked not removed and "updated", and cfi is copied as given, with no
    // empty-string fallback.
    return UserBookmarkEntity(
        uuid = this.uuid,
        content = this.content,
        cfi = this.cfi,
        createdAt = this.createdAt * 1000,
        isRemoved = false,
        bookUuid = this.bookUuid,
        progress = this.progress,
        changesCount = this.changesCount,
        localStatus = "updated"
    )
}
