/*
 * Converts domain models into remote models, mostly by copying fields and by calling the other
 * converters here for nested objects. Privacy flags, post order and gender become fixed string
 * codes, and a profile's single avatarUrl fills both avatar sizes. Comic metadata maps each page
 * through toComicPageModel and toComicImageModel, and maps its key through a private converter
 * only when a key is present. A null profile or a null challenge maps to null.
 */
package com.lanvivan.data.mapper

import com.lanvivan.data.remote.model.ComicImageModel
import com.lanvivan.data.remote.model.ComicPageModel
import com.lanvivan.data.remote.model.ComicbookMetaModel
import com.lanvivan.data.remote.model.EncryptionKeyModel
import com.lanvivan.data.remote.model.ImageModel
import com.lanvivan.data.remote.model.PrivacySettingsModel
import com.lanvivan.data.remote.model.ReadingAchievementModel
import com.lanvivan.data.remote.model.ReadingChallengeModel
import com.lanvivan.data.remote.model.UserProfileModel
import com.lanvivan.domain.model.EncryptionKey
import com.lanvivan.domain.model.PostsOrder
import com.lanvivan.domain.model.PrivacySettings
import com.lanvivan.domain.model.ReadingAchievement
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.model.auth.SocialNetworkType
import com.lanvivan.domain.model.reader.comics.ComicImage
import com.lanvivan.domain.model.reader.comics.ComicPage
import com.lanvivan.domain.model.reader.comics.ComicbookMetadata

/**
 * A private flag maps to "for_none" and a public one to "for_all". The new-bookshelf flag is
 * inverted, so newBookshelfIsPrivate true gives isPublic false. The arguments are passed by
 * position, so their order must match PrivacySettingsModel's constructor.
 */
fun PrivacySettings.toPrivacySettingsModel(): PrivacySettingsModel {
    val dataAccess: String = if (contentIsPrivate) "for_none" else "for_all"
    val shelfAccess: String = if (bookshelvesArePrivate) "for_none" else "for_all"
    val isPublic: Boolean = !newBookshelfIsPrivate
    return PrivacySettingsModel(dataAccess, shelfAccess, isPublic)
}

/**
 * Only the two creation orders have a string. Any other PostsOrder value gives null, which callers
 * must handle.
 */
fun PostsOrder.toPostsOrderString(): String? {
    return when (this) {
        PostsOrder.CREATION_ASC -> "asc"
        PostsOrder.CREATION_DESC -> "desc"
        else -> null
    }
}

/**
 * The nullable receiver lets a missing user pass straight through as null. avatarUrl fills both
 * the large and the small image. gender is "m" when isMale is true and "f" otherwise, with no
 * third value. Only facebook is copied from socialNetworks.
 */
fun UserProfile?.toUserProfileModel(): UserProfileModel? {
    if (this == null) return null
    return UserProfileModel(
        id = id,
        anonym = anonym,
        login = login,
        name = name,
        libraryCardsCount = counters.libraryCardsCount,
        bookshelvesCount = counters.bookshelvesCount,
        backgroundColorHex = backgroundColorHex,
        followingsCount = counters.followingCount,
        followersCount = counters.followersCount,
        followingSeriesCount = counters.followingSeriesCount,
        avatar = ImageModel(
            large = avatarUrl,
            small = avatarUrl
        ),
        gender = if (isMale) "m" else "f",
        following = isFollowing,
        about = info.about,
        email = info.email,
        emailVerified = info.emailVerified,
        site = info.site,
        facebook = socialNetworks.facebook
    )
}

/**
 * sizeBytes is renamed to size. The other fields keep their names.
 */
fun ComicImage.toComicImageModel(): ComicImageModel {
    return ComicImageModel(
        size = sizeBytes,
        width = width,
        height = height,
        contentType = contentType,
        uri = uri,
        path = path
    )
}

/**
 * A null encryptionKey stays null. Pages are mapped in order with toComicPageModel, so an empty
 * list stays empty.
 */
fun ComicbookMetadata.toComicbookMetaModel(): ComicbookMetaModel {
    return ComicbookMetaModel(
        uuid = uuid,
        encryptionKey = encryptionKey?.toEncryptionKeyModel(),
        sizeBytes = sizeBytes,
        sha256 = sha256,
        backgroundColor = backgroundColor,
        createdAt = createdAt,
        pagesShown = pagesShown,
        pagesTotal = pagesTotal,
        pages = pages.map { it.toComicPageModel() },
        invertedPagination = invertedPagination
    )
}

/**
 * Both the content image and the preview image are converted with toComicImageModel.
 */
fun ComicPage.toComicPageModel(): ComicPageModel {
    return ComicPageModel(
        position = position,
        placeholder = placeholder,
        backgroundColor = backgroundColor,
        content = content.toComicImageModel(),
        preview = preview.toComicImageModel()
    )
}

/**
 * Only this file can use this converter. It renames initializationVector to iv, and it produces
 * the same model type as the result mapper in EncryptionKeyMapper.kt.
 */
private fun EncryptionKey.toEncryptionKeyModel(): EncryptionKeyModel {
    return EncryptionKeyModel(
        secret = secret,
        algorithm = algorithm,
        iv = initializationVector
    )
}

/**
 * seconds, pages and updatedAt (as lastUpdated) are copied as they are. A null challenge stays null.
 */
fun ReadingAchievement.toReadingAchievementModel(): ReadingAchievementModel {
    // The user goes through the nullable-receiver toUserProfileModel, so a null user gives a null
    // user field.
    return ReadingAchievementModel(
        finishedBooksCount = finishedBooksCount,
        seconds = seconds,
        pages = pages,
        year = year,
        shareUrl = shareUrl,
        lastUpdated = updatedAt,
        readingChallenge = readingChallenge?.let { remote ->
            ReadingChallengeModel(
                promisedBooksCount = remote.promisedBooksCount,
                imageUrl = remote.imageUrl,
                shareUrl = remote.shareUrl
            )
        },
        user = user.toUserProfileModel()
    )
}
