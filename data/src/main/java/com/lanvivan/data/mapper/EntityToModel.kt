/*
 * Converts local entities into the request DTOs and sync models sent to the remote side. Nullable
 * fields default to 0, 0.0, 0.0f, false or "". Card states are translated by each card mapper's
 * entityStateToModel, and impressions send only the emotion names parsed from the stored JSON.
 */
package com.lanvivan.data.mapper

import com.lanvivan.common.annotations.millisToSeconds
import com.lanvivan.data.local.entity.table.AudioCardEntity
import com.lanvivan.data.local.entity.table.ComicCardEntity
import com.lanvivan.data.local.entity.table.EmotionEntity
import com.lanvivan.data.local.entity.table.ImpressionEntity
import com.lanvivan.data.local.entity.table.LibraryCardEntity
import com.lanvivan.data.local.entity.table.ListeningEntity
import com.lanvivan.data.local.entity.table.QuoteEntity
import com.lanvivan.data.local.entity.table.ReadingEntity
import com.lanvivan.data.local.entity.table.UserBookmarkEntity
import com.lanvivan.data.local.entity.table.ViewingEntity
import com.lanvivan.data.local.entity.table.WatchStatusEntity
import com.lanvivan.data.remote.model.AudioCardModel
import com.lanvivan.data.remote.model.ComicCardModel
import com.lanvivan.data.remote.model.ImpressionModel
import com.lanvivan.data.remote.model.LibraryCardModel
import com.lanvivan.data.remote.model.ListeningModel
import com.lanvivan.data.remote.model.QuoteModel
import com.lanvivan.data.remote.model.ReadingModel
import com.lanvivan.data.remote.model.UserBookmarkModel
import com.lanvivan.data.remote.model.ViewingModel
import com.lanvivan.data.remote.model.WatchStatusModel
import com.google.gson.reflect.TypeToken

fun AudioCardEntity.toAudioCardDto() =
    AudioCardModel.Dto(
        state = AudioCardMapper.entityStateToModel(state),
        progress = progress ?: 0,
        hidden = isHidden ?: false
    )

fun ComicCardEntity.toComicCardDto() =
    ComicCardModel.Dto(
        state = ComicCardMapper.entityStateToModel(state),
        progress = progress ?: 0,
        hidden = isHidden ?: false
    )

/**
 * The stored emotions JSON is decoded into EmotionEntity objects, and only each name is sent. A
 * null parse result yields an empty list.
 */
fun ImpressionEntity.toImpressionDto() =
    ImpressionModel.Dto(
        content = content,
        emotions = Mapper.gsonMapper.fromJsonType<List<EmotionEntity>>(
            emotions,
            object : TypeToken<List<EmotionEntity>>() {}.type
        ).orEmpty().map { it.name }
    )

/**
 * cfi and currentEpisodeUuid default to "". fragment, chapterUuid and currentEpisodePosition are
 * passed through and may stay null.
 */
fun LibraryCardEntity.toLibraryCardDto() =
    LibraryCardModel.Dto(
        state = LibraryCardMapper.entityStateToModel(state),
        progress = progress ?: 0,
        `public` = isPublic ?: false,
        fragment = fragment,
        cfi = cfi ?: "",
        chapterUuid = chapterUuid,
        currentEpisodeUuid = currentEpisodeUuid ?: "",
        currentEpisodePosition = currentEpisodePosition
    )

/**
 * A null comment is sent as "", while cfi and progress pass through unchanged.
 */
fun QuoteEntity.toQuoteDto() =
    QuoteModel.Dto(
        content = content,
        comment = comment ?: "",
        cfi = cfi,
        color = color ?: 0,
        isHidden = isHidden ?: false,
        progress = progress
    )

fun UserBookmarkEntity.toUserBookmarkDto() =
    UserBookmarkModel.Dto(cfi, content, progress)

/**
 * The arguments are positional, so their order must match the ListeningModel constructor. Missing
 * from, to and listenedAt become 0, and a missing speed becomes 0.0f.
 */
fun ListeningEntity.toListeningModel() =
    ListeningModel(uuid, audiobookUuid, audioCardUuid, importUrn, subscriptionCountry, from ?: 0, to ?: 0, listenedAt ?: 0, speedMultiplier ?: 0.0f)

/**
 * The timestamp is converted with millisToSeconds before sending. A null timestamp gives 0
 * directly, without conversion.
 */
fun ReadingEntity.toReadingModel() =
    ReadingModel(
        uuid = uuid,
        ts = timestamp?.millisToSeconds() ?: 0,
        bookUuid = bookUuid,
        itemUuid = itemUuid,
        from = from ?: 0.0,
        to = to ?: 0.0,
        size = size ?: 0
    )

/**
 * The position is shifted up by one, so stored 0 is sent as 1 and stored 4 as 5. A null position
 * is sent as 1, and the result is narrowed with toInt.
 */
fun ViewingEntity.toViewingModel() =
    ViewingModel(
        uuid = uuid,
        viewedAt = viewedAt ?: 0,
        position = (position?.plus(1) ?: 1).toInt(),
        comicbookUuid = comicbookUuid,
        comicCardUuid = comicCardUuid,
        importUrn = importUrn
    )

fun WatchStatusEntity.toWatchStatusModel() =
    WatchStatusModel(resourceName, resourceUuid)
