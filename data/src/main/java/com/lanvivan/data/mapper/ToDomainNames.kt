package com.lanvivan.data.mapper

import com.lanvivan.data.remote.model.AudiobookModel
import com.lanvivan.data.remote.model.BookModel
import com.lanvivan.data.remote.model.ComicbookMetaModel
import com.lanvivan.data.remote.model.ComicbookModel
import com.lanvivan.data.remote.model.PrivacySettingsModel
import com.lanvivan.data.remote.model.ReadingAchievementModel
import com.lanvivan.data.remote.model.ReadingChallengeModel
import com.lanvivan.data.remote.model.TrophyModel
import com.lanvivan.data.remote.model.UserProfileModel
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.PrivacySettings
import com.lanvivan.domain.model.ReadingAchievement
import com.lanvivan.domain.model.ReadingChallenge
import com.lanvivan.domain.model.Trophy
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.model.reader.comics.ComicbookMetadata

/*
 * The repositories' helpers call these mappings by the one name toDomain; each hands on to the
 * mapping of ModelToDomain or ComicbookMetadataMapper that does the work.
 */

fun ComicbookMetaModel.toDomain(): ComicbookMetadata = toComicbookMetadata()

fun ReadingChallengeModel.toDomain(): ReadingChallenge = toReadingChallenge()

/**
 * Declared on a nullable receiver, so it can be called on a null model, and its result is nullable
 * too.
 */
fun ReadingAchievementModel?.toDomain(): ReadingAchievement? = toReadingAchievement()

fun PrivacySettingsModel.toDomain(): PrivacySettings = toPrivacySettings()

fun TrophyModel.toDomain(): Trophy = toTrophy()

/** A missing counters block counts zero, as toUserProfile's default does. */
fun UserProfileModel.toDomain(
    counters: UserProfileModel.Counters? = null,
    hasUnreadNotifications: Boolean = false
): UserProfile = counters?.let { toUserProfile(it, hasUnreadNotifications) }
    ?: toUserProfile(hasUnreadNotifications = hasUnreadNotifications)

fun BookModel?.toDomain(): Book? = toBook()

fun AudiobookModel?.toDomain(): Audiobook? = toAudiobook()

fun ComicbookModel?.toDomain(): Comicbook? = toComicbook()

/**
 * Only goodNewsHashes is carried over to the SpecialOffer.
 */
fun com.lanvivan.data.remote.results.SpecialOfferResult.toDomain(): com.lanvivan.domain.model.SpecialOffer =
    com.lanvivan.domain.model.SpecialOffer(goodNewsHashes)
