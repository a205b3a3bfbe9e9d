/*
 * Converts remote API models into domain models for auth results, stories, books, audiobooks,
 * comics, bookshelves, posts, impressions, comments, quotes, user profiles, notifications,
 * translations and settings. Many converters are extensions on nullable receivers and return null
 * when the receiver is null or a required nested part is missing, such as a creator, book or
 * login, so callers can drop incomplete items. Resources whose kind is given by a string are
 * parsed again with Mapper.instance.fromJson into the matching model, then converted by toBook,
 * toAudiobook or toComicbook. Nested parts go through singleton mappers such as ImageMapper and
 * AuthorsMapper. Lists inside banners, impressions and notifications are converted one item at a
 * time; failing items are logged through Logger and skipped.
 */
package com.lanvivan.data.mapper

import com.lanvivan.common.annotations.formatYear
import com.lanvivan.common.annotations.secondsToMillis
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.nullIfBlank
import com.lanvivan.data.remote.model.AudiobookModel
import com.lanvivan.data.remote.model.BannerModel
import com.lanvivan.data.remote.model.BookModel
import com.lanvivan.data.remote.model.BookshelfModel
import com.lanvivan.data.remote.model.BookshelfPostModel
import com.lanvivan.data.remote.model.ComicbookModel
import com.lanvivan.data.remote.model.CommentModel
import com.lanvivan.data.remote.model.EmotionModel
import com.lanvivan.data.remote.model.FeaturedWorkModel
import com.lanvivan.data.remote.model.ImpressionModel
import com.lanvivan.data.remote.model.NotificationModelApi4
import com.lanvivan.data.remote.model.PrivacySettingsModel
import com.lanvivan.data.remote.model.QuoteModel
import com.lanvivan.data.remote.model.ReadingAchievementModel
import com.lanvivan.data.remote.model.ReadingChallengeModel
import com.lanvivan.data.remote.model.ShowcasePostModel
import com.lanvivan.data.remote.model.SupportedLanguagesModel
import com.lanvivan.data.remote.model.TranslationModel
import com.lanvivan.data.remote.model.TrophyModel
import com.lanvivan.data.remote.model.UserProfileModel
import com.lanvivan.data.remote.model.UserPublicModelApi4
import com.lanvivan.data.remote.model.WelcomeScreenModel
import com.lanvivan.data.remote.results.AuthResult
import com.lanvivan.data.remote.results.PushSettingsResult
import com.lanvivan.data.remote.results.StoriesModel
import com.lanvivan.data.utils.orThrow
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Banner
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.Comment
import com.lanvivan.domain.model.DictionaryResult
import com.lanvivan.domain.model.Emotion
import com.lanvivan.domain.model.EpisodeInfo
import com.lanvivan.domain.model.FeaturedWork
import com.lanvivan.domain.model.Image
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.Languages
import com.lanvivan.domain.model.Notification
import com.lanvivan.domain.model.Post
import com.lanvivan.domain.model.PrivacySettings
import com.lanvivan.domain.model.PushSettings
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.ReadingAchievement
import com.lanvivan.domain.model.ReadingChallenge
import com.lanvivan.domain.model.Story
import com.lanvivan.domain.model.Topic
import com.lanvivan.domain.model.Translation
import com.lanvivan.domain.model.TranslationLanguages
import com.lanvivan.domain.model.Trophy
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.model.WelcomeScreen
import com.lanvivan.domain.model.auth.EntranceResult
import com.google.gson.reflect.TypeToken
import java.util.Date
import java.util.Locale

/**
 * Builds the login result from the token pair and the user mapped by toUserProfile, passed through
 * orThrow. Only the strings "email" and "login" map to a Source; any other value leaves source
 * null.
 */
fun AuthResult.toEntranceResult(
    isFirstSignUp: Boolean
): EntranceResult {
    return EntranceResult(
        token = EntranceResult.Token(token.value, token.secret),
        profile = user.toUserProfile().orThrow(),
        isFirstSignUp = isFirstSignUp,
        source = when (source) {
            "email" -> EntranceResult.Source.EMAIL
            "login" -> EntranceResult.Source.LOGIN
            else -> null
        }
    )
}

/**
 * Same mapping as toEntranceResult for the Api4 result, except that the user goes through
 * toUserProfileApi4. That function returns null when the user has no login, and that null is what
 * reaches orThrow.
 */
fun AuthResult.Api4.toEntranceResultApi4(
    isFirstSignUp: Boolean
): EntranceResult {
    return EntranceResult(
            token = EntranceResult.Token(token.value, token.secret),
            profile = user.toUserProfileApi4().orThrow(),
            isFirstSignUp = isFirstSignUp,
            source = when (source) {
                "email" -> EntranceResult.Source.EMAIL
                "login" -> EntranceResult.Source.LOGIN
                else -> null
            }
    )
}

/**
 * Turns each destructured story into a Story and collects them in response order; an empty stories
 * list gives an empty result.
 */
fun StoriesModel.toStories(): List<Story> {
    val result = arrayListOf<Story>()
    // Destructuring follows the declaration order of the story model's component functions. If
    // that model's properties were reordered, values would silently move between these names
    // wherever their types match, without a compile error.
    for ((id, imageUrl, language, emoji, textHead, textBody, month, topReaderPercentile,
            titleHead, titleBody, footerHead, footerBody, titleColor, textColor, userHead,
            userHeadColor, userpicUrl, buttonText, backgroundColor) in stories) {

        // The Story constructor takes language second, even though it is the third destructured
        // value, so this argument order differs from the destructuring order on purpose.
        result += Story(
                id, language, imageUrl, titleColor, titleHead, titleBody,  textColor, textHead,
                textBody, footerHead, footerBody, month, topReaderPercentile, emoji, userHead,
                userHeadColor, userpicUrl, buttonText, backgroundColor
        )
    }
    // The ArrayList is returned through its read-only List type.
    return result
}

/**
 * Returns null for a null receiver, otherwise builds a Book with nested parts mapped by the
 * singleton mappers. A null language becomes an empty string, and a null sourceType is stored as
 * "html".
 */
fun BookModel?.toBook(): Book? = this?.run {
    // episodeInfo is built only when the raw sourceType is "serial_episode" and parentUuid is
    // non-null. Inside it, a missing position becomes 0, and publicationDate is read as seconds;
    // for example, 60 becomes Date(60000). The toLong call comes before the multiplication, so an
    // Int value cannot overflow. episodesCount is kept only for "serial" and is null otherwise.
    // The year comes from the same publicationDate through formatYear.
    Book(
            uuid,
            title,
            annotation,
            language.orEmpty(),
            ImageMapper.instance.modelToDomain(cover),
            ownerCatalogTitle,
            AuthorsMapper.instance.modelsToDomain(publishers),
            AuthorsMapper.instance.modelsToDomain(authorsObjects),
            AuthorsMapper.instance.modelsToDomain(translators),
            AuthorsMapper.instance.modelsToDomain(illustrators),
            originalYear,
            AccessBadgeMapper.instance.modelsToDomain(labels).toLabels(),
            TopicsMapper.instance.modelsToDomain(topics),
            ExternalLinkMapper.instance.fromModels(externalLinks),
            inWishlist,
            canBeRead,
            paperPages,
            quotesCount,
            readersCount,
            impressionsCount,
            bookshelvesCount,
            variantsCount,
            LibraryCardMapper.instance.modelToDomain(libraryCard),
            AccessRestrictionMapper.instance.modelsToDomain(accessRestrictions),
            SeriesIssueMapper.instance.modelsToDomain(seriesList).toSeries(),
            sourceType = sourceType ?: "html",
            serialState = state,
            episodeInfo = parentUuid.takeIf { sourceType == "serial_episode" }
                ?.let { parentUuid ->
                    EpisodeInfo(
                            parentUuid,
                            episodePosition = position ?: 0,
                            publicationDate = publicationDate?.let { Date(it.toLong() * 1000) },
                    )
                },
            episodesCount = episodesCount.takeIf { sourceType == "serial" },
            publicationYear = publicationDate?.formatYear(),
            specialOffer = specialOffer
    )
}

fun BookshelfModel?.toBookshelf(creatorReplacement: UserProfile? = null): Bookshelf? {
    // A null receiver returns null before any nested mapping runs.
    val shelf = this ?: return null
    // If the shelf has no creator, creatorReplacement is used; if both are null, the whole
    // function returns null from inside the argument list. author is the first mapped author, or
    // null. lastPostAt is read in seconds. Only the state "hidden" gives HIDDEN; every other
    // value, null included, gives PUBLISHED.
    return Bookshelf(
            uuid = shelf.uuid,
            title = shelf.title,
            annotation = shelf.annotation.orEmpty(),
            cover = ImageMapper.instance.modelToDomain(shelf.cover),
            creator = shelf.creator?.toUserProfile() ?: creatorReplacement ?: return null,
            author = shelf.authors?.let { AuthorsMapper.instance.modelsToDomain(it) }?.firstOrNull(),
            isEditable = shelf.editable,
            isFollowing = shelf.following,
            booksCount = shelf.booksCount,
            postsCount = shelf.postsCount,
            followersCount = shelf.followersCount,
            hasNewPosts = shelf.hasNewPosts,
            lastPostAt = Date(shelf.lastDocumentAt.secondsToMillis()),
            topics = TopicsMapper.instance.modelsToDomain(shelf.topicObjects),
            state = if (shelf.state == "hidden") Bookshelf.State.HIDDEN else Bookshelf.State.PUBLISHED,
            isNotificationsEnabled = shelf.notificationsEnabled,
            resourceCreators = ResourceCreatorsMapper.instance.toResourceCreators(shelf.resourceCreators)
    )
}

/**
 * Maps a bookshelf post and returns null unless it has a creator, a bookshelf and a recognised
 * resource.
 */
fun BookshelfPostModel?.toPost(bookshelfReplacement: Bookshelf? = null): Post? {
    if (this == null) return null
    val creator = this.creator?.toUserProfile() ?: return null
    // The post's own creator is the fallback for a shelf that has no creator. If the shelf still
    // cannot be mapped, bookshelfReplacement is used, and null ends the mapping.
    val bookshelf = this.bookshelf.toBookshelf(creator) ?: bookshelfReplacement ?: return null
    // resource holds raw JSON that is parsed according to resourceType. An unknown type, or a
    // resource whose conversion yields null, drops the whole post. A blank annotation becomes
    // null, and likers without a large avatar are left out. A position of null or 0 is stored as
    // null.
    return Post(
            uuid,
            annotation = annotation?.takeUnless(String::isBlank),
            createdAt = Date(createdAt.secondsToMillis()),
            isLiked = liked,
            likesCount = likes,
            likerAvatarUrls = likerUsers.mapNotNull { it.avatar?.large },
            commentsCount = commentsCount,
            readersCount = readersCount,
            isUnsynced = false,
            book = when (resourceType) {
                "book" -> Mapper.instance.fromJson<BookModel>(resource, object : TypeToken<BookModel>() {}.type).toBook()
                "audiobook" -> Mapper.instance.fromJson<AudiobookModel>(resource, object : TypeToken<AudiobookModel>() {}.type).toAudiobook()
                "comicbook" -> Mapper.instance.fromJson<ComicbookModel>(resource, object : TypeToken<ComicbookModel>() {}.type).toComicbook()
                else -> null
            } ?: return null,
            creator = creator,
            bookshelf = bookshelf,
            position = position.takeUnless { it == null || it == 0 }
    )
}

/**
 * Wraps a showcase post as a Post with zeroed counters and no likers. createdAt is set to the
 * current time, because the model's own time is not read here.
 */
fun ShowcasePostModel?.toShowcasePost(): Post? {
    if (this == null) return null
    // The mapping returns null when the book or the creator is missing. The placeholder profile
    // uses id -1 and empty strings.
    return Post(
            uuid,
            annotation = annotation?.takeUnless(String::isBlank),
            isLiked = false,
            likesCount = 0,
            likerAvatarUrls = emptyList(),
            commentsCount = 0,
            readersCount = 0,
            isUnsynced = false,
            book = book.toBook() ?: return null,
            creator = creator?.toUserProfile() ?: return null,
            createdAt = Date(),
            // Placeholder bookshelf: showcase posts don't belong to a real one
            bookshelf = Bookshelf(
                    "",
                    "",
                    "",
                    Image(),
                    UserProfile(
                            -1L,
                            false,
                            "",
                            null,
                            null,
                            null,
                            false,
                            UserProfile.Gender.MALE,
                            UserProfile.Info(null, false, null, null),
                            UserProfile.Counters(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
                            UserProfile.SocialNetworks(null, null),
                            false
                    ),
                    null,
                    false,
                    false,
                    0,
                    0,
                    0,
                    false,
                    Date(),
                    emptyList<Topic>(),
                    Bookshelf.State.PUBLISHED,
                    false,
                    resourceCreators = null
            ),
            position = null,
    )
}

/**
 * Unlike toPost, an unknown resourceType or a failed parse leaves a null work inside the
 * FeaturedWork instead of dropping the item, and a missing topic gives a null topic.
 */
fun FeaturedWorkModel.toFeaturedWork(): FeaturedWork = FeaturedWork(
    annotation,
    when (resourceType) {
        "book" -> Mapper.instance.fromJson<BookModel>(resource, object : TypeToken<BookModel>() {}.type).toBook()
        "audiobook" -> Mapper.instance.fromJson<AudiobookModel>(resource, object : TypeToken<AudiobookModel>() {}.type).toAudiobook()
        "comicbook" -> Mapper.instance.fromJson<ComicbookModel>(resource, object : TypeToken<ComicbookModel>() {}.type).toComicbook()
        else -> null
    },
    topic?.let {
        // Builds the topic directly from the model's fields; only the background and the subtopics
        // go through the mappers.
        Topic(
            it.uuid,
            it.title,
            ImageMapper.instance.modelToDomain(it.background),
            it.icon,
            TopicsMapper.instance.modelsToDomain(it.subtopics),
            it.isSubtopic
        )
    }
)

/**
 * Returns null for a null receiver. A null language or ownerCatalogTitle becomes an empty string,
 * the card comes from ComicCardMapper, and the year is derived from publicationDate.
 */
fun ComicbookModel?.toComicbook(): Comicbook? = this?.run {
    Comicbook(
            uuid,
            title,
            annotation,
            language.orEmpty(),
            ImageMapper.instance.modelToDomain(cover),
            byteSize,
            ownerCatalogTitle.orEmpty(),
            AuthorsMapper.instance.modelsToDomain(publishers),
            AuthorsMapper.instance.modelsToDomain(authors),
            AuthorsMapper.instance.modelsToDomain(translators),
            AuthorsMapper.instance.modelsToDomain(illustrators),
            originalYear,
            AccessBadgeMapper.instance.modelsToDomain(labels).toLabels(),
            TopicsMapper.instance.modelsToDomain(topics),
            canBeRead,
            pagesCount,
            readersCount,
            impressionsCount,
            bookshelvesCount,
            ComicCardMapper.instance.modelToComicCard(comicCard),
            AccessRestrictionMapper.instance.modelsToDomain(accessRestrictions),
            SeriesIssueMapper.instance.modelsToDomain(seriesList).toSeries(),
            publicationYear = publicationDate?.formatYear()
    )
}

/**
 * Returns null for a null receiver. isAvailable takes canBeListened, the card comes from
 * AudioCardMapper, and a null language or catalog title becomes an empty string.
 */
fun AudiobookModel?.toAudiobook(): Audiobook? = this?.run {
    Audiobook(
            uuid,
            title,
            annotation,
            ownerCatalogTitle = ownerCatalogTitle.orEmpty(),
            publishers = AuthorsMapper.instance.modelsToDomain(publishers),
            authors = AuthorsMapper.instance.modelsToDomain(authors),
            labels = AccessBadgeMapper.instance.modelsToDomain(labels).toLabels(),
            topics = TopicsMapper.instance.modelsToDomain(topics),
            cover = ImageMapper.instance.modelToDomain(cover),
            language = language.orEmpty(),
            narrators = AuthorsMapper.instance.modelsToDomain(narrators),
            translators = AuthorsMapper.instance.modelsToDomain(translators),
            shareLink = shareLink,
            duration = duration,
            listenersCount = listenersCount,
            impressionsCount = impressionsCount,
            bookshelvesCount = bookshelvesCount,
            variantsCount = variantsCount,
            isAvailable = canBeListened,
            accessRestrictions = AccessRestrictionMapper.instance.modelsToDomain(accessRestrictions),
            card = AudioCardMapper.instance.modelToDomain(audioCard),
            series = SeriesIssueMapper.instance.modelsToDomain(seriesList).toSeries(),
            publicationYear = publicationDate?.formatYear()
    )
}

/**
 * Returns null for a null receiver; null buttons give an empty list.
 */
fun BannerModel?.toBanner(): Banner? = this?.run {
    Banner(
            tag,
            closable,
            titleText,
            titleColor,
            backgroundColor,
            backgroundImage,
            buttons?.let { models ->
                // Buttons that fail to map are logged and skipped
                val result = ArrayList<Banner.Button>()
                // Buttons are built one at a time so that a failure drops only that entry. For
                // example, if the second of three buttons fails, the banner keeps the first and
                // the third, in order.
                for (item in models) {
                    // Any Throwable thrown while building the button is caught here rather than
                    // failing the whole banner.
                    val button = try {
                        Banner.Button(item.text, item.textColor, item.backgroundColor, item.link)
                    } catch (e: Throwable) {
                        val priority = Logger.Priority.ERROR
                        // The failure is logged only when ERROR reaches the logger's minPriority.
                        // The same "mapNotNullSafely()" tag is used by the emotion and
                        // notification loops.
                        if (priority >= Logger.instance.minPriority) {
                            Logger.instance.log(priority, "mapNotNullSafely()", "unable to transform object: $item", e)
                        }
                        null
                    }
                    // A null here means construction failed, so nothing is added.
                    if (button != null) {
                        result.add(button)
                    }
                }
                result
            } ?: emptyList()
    )
}

/**
 * Returns null for a null receiver, a missing creator, or a resource that ImpressionResourceMapper
 * cannot map for this resourceType. Liker avatars go through map, not mapNotNull, so a liker with
 * no large avatar leaves a null in the list. createdAt is read in seconds.
 */
fun ImpressionModel?.toImpression(): Impression? = this?.run {
    Impression(
            uuid,
            content,
            Date(createdAt.secondsToMillis()),
            liked,
            likesCount,
            likerUsers.map { it.avatar?.large },
            commentsCount,
            isUnsynced = false,
            creator = creator?.toUserProfile() ?: return null,
            resource = ImpressionResourceMapper.instance.toDomain(resource, resourceType) ?: return null,
            emotions = emotions?.let { models ->
                // Emotions that fail to map are logged and skipped
                val result = ArrayList<Emotion>()
                // Each emotion goes through toEmotion inside its own try block, so one failure
                // drops only that emotion; null emotions give an empty list.
                for (item in models) {
                    val emotion = try {
                        item.toEmotion()
                    } catch (e: Throwable) {
                        val priority = Logger.Priority.ERROR
                        if (priority >= Logger.instance.minPriority) {
                            Logger.instance.log(priority, "mapNotNullSafely()", "unable to transform object: $item", e)
                        }
                        null
                    }
                    if (emotion != null) {
                        result.add(emotion)
                    }
                }
                result
            } ?: emptyList<Emotion>()
    )
}

/**
 * Returns null for a null receiver or a missing creator. The parent is mapped recursively, one
 * call per ancestor. A parent that maps to null is stored as a null parent, and the child is still
 * kept.
 */
fun CommentModel?.toComment(): Comment? {
    if (this == null) return null
    return Comment(
            id,
            uuid,
            content,
            Date(createdAt.secondsToMillis()),
            liked,
            likesCount,
            creator = creator?.toUserProfile() ?: return null,
            parent = parent.toComment()
    )
}

/**
 * The color int becomes a hex string padded to at least six digits: 255 gives "ff", which becomes
 * "#0000ff". padStart never truncates, so a value that uses the top byte, such as -1, gives eight
 * digits, "#ffffffff". The label is lowercased with the device's default locale.
 */
fun EmotionModel.toEmotion(): Emotion = Emotion(
        name,
        label?.lowercase(Locale.getDefault()),
        unicode,
        "#" + Integer.toHexString(color).padStart(6, '0'),
        stucked,
        imageUrl
)

/**
 * Returns null for a null receiver, a missing creator or a missing book, while a missing serial
 * only leaves serial null. A null cfi becomes an empty string, isHidden takes permanentHidden, and
 * likers without a large avatar are left out.
 */
fun QuoteModel?.toQuote(): Quote? = this?.run {
    Quote(
            uuid,
            content,
            comment,
            Date(createdAt.secondsToMillis()),
            isLiked = liked,
            likesCount = likesCount,
            likerAvatarUrls = likerUsers.mapNotNull { it.avatar?.large },
            commentsCount = commentsCount,
            color = color,
            cfi = cfi.orEmpty(),
            isUnsynced = false,
            creator = creator?.toUserProfile() ?: return null,
            book = book.toBook() ?: return null,
            serial = serial.toBook(),
            isHidden = permanentHidden,
            progress = progress
    )
}

/**
 * The group is dropped when its quote cannot be mapped; otherwise it keeps the total quote count
 * alongside that quote.
 */
fun QuoteModel.Group.toQuoteGroup(): Quote.Group? {
    val quoteGroup = quote.toQuote() ?: return null
    return Quote.Group(quoteGroup, allQuotesCount)
}

fun ReadingChallengeModel.toReadingChallenge(): ReadingChallenge =
        ReadingChallenge(
                promisedBooksCount = promisedBooksCount,
                imageUrl = imageUrl,
                shareUrl = shareUrl
        )

/**
 * Returns null for a null receiver; a missing challenge or user gives a null field instead of
 * dropping the achievement.
 */
fun ReadingAchievementModel?.toReadingAchievement(): ReadingAchievement? = this?.run {
    ReadingAchievement(
            finishedBooksCount,
            seconds,
            pages,
            lastUpdated,
            year,
            shareUrl,
            readingChallenge?.toReadingChallenge(),
            user?.toUserProfile()
    )
}

/**
 * Returns null when login is missing. emailVerified and hasUnreadNotifications are always false,
 * and only the character 'f' gives FEMALE. Counters are passed by position, so their order must
 * match the parameter order of UserProfile.Counters, with zeros in the twelfth and fourteenth
 * places.
 */
fun UserPublicModelApi4.toUserProfileApi4(): UserProfile? {
    return UserProfile(
            id = id,
            anonym = false,
            login = login ?: return null,
            name = name?.nullIfBlank(),
            avatarUrl = avatarUrl,
            backgroundColorHex = backgroundColorHex,
            isFollowing = following,
            gender = if (gender == 'f') UserProfile.Gender.FEMALE else UserProfile.Gender.MALE,
            info = UserProfile.Info(
                    email = email,
                    emailVerified = false,
                    about = about,
                    site = site
            ),
            counters = UserProfile.Counters(
                    followingCount,
                    followersCount,
                    followingBookshelvesCount,
                    followingSeriesCount,
                    nowReadingLibraryCardsCount,
                    readLaterLibraryCardsCount,
                    finishedLibraryCardsCount,
                    libraryCardsCount,
                    markersCount,
                    impressionsCount,
                    followingBookshelvesCount,
                    0,
                    userAuthorsCount,
                    0,
            ),
            socialNetworks = UserProfile.SocialNetworks(
                    facebook = facebook,
                    vk = vk,
            ),
            hasUnreadNotifications = false
    )
}

/**
 * Without a counters argument, every counter starts at zero. For following series, total cards and
 * bookshelves, a zero counter falls back to the model's own field: total 0 with libraryCardsCount
 * 12 gives 12, while total 5 gives 5. A null updatedBookshelves becomes 0. Gender reads only the
 * first character, so "female" and "f" both give FEMALE, and null or empty gives MALE.
 */
fun UserProfileModel.toUserProfile(
    counters: UserProfileModel.Counters = UserProfileModel.Counters(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
    hasUnreadNotifications: Boolean = false
): UserProfile = UserProfile(
        id = id,
        anonym = anonym,
        login = login,
        name = name?.nullIfBlank(),
        avatarUrl = avatar?.large,
        backgroundColorHex = backgroundColorHex,
        isFollowing = following,
        gender = if (gender?.getOrNull(0) == 'f') UserProfile.Gender.FEMALE else UserProfile.Gender.MALE,
        info = UserProfile.Info(
            email = email,
            emailVerified = emailVerified,
            about = about,
            site = site
        ),
        counters = UserProfile.Counters(
                followingCount = followingsCount,
                followersCount = followersCount,
                followingBookshelvesCount = counters.followingBookshelves,
                followingSeriesCount = counters.followingSeries.takeUnless { it == 0 } ?: followingSeriesCount,
                nowReadingLibraryCardsCount = counters.reading,
                readLaterLibraryCardsCount = counters.readLater,
                finishedLibraryCardsCount = counters.finished,
                libraryCardsCount = counters.total.takeUnless { it == 0 } ?: libraryCardsCount,
                quotesCount = counters.quotes,
                impressionsCount = counters.impressions,
                bookshelvesCount = counters.bookshelves.takeUnless { it == 0 } ?: bookshelvesCount,
                newSeriesCount = counters.updatedSeries,
                userAuthorsCount = counters.userAuthors,
                newFollowingCount = counters.updatedBookshelves ?: 0,
        ),
        socialNetworks = UserProfile.SocialNetworks(
                facebook = this.facebook,
        ),
        hasUnreadNotifications = hasUnreadNotifications,
        companySubscription = companySubscription
)
/**
 * Copies the trophy fields one to one, renaming active to isActive.
 */
fun TrophyModel.toTrophy(): Trophy = Trophy(
    uuid = uuid,
    background = background,
    backgroundColor = backgroundColor,
    body = body,
    image = image,
    textColor = textColor,
    title = title,
    isActive = active
)

/**
 * A group is enabled unless its key appears in the disabled list. For example, ["likes", "news"]
 * leaves {REPLIES, BOOKSHELVES}. Unknown keys have no effect, and an empty list enables all four
 * groups.
 */
fun PushSettingsResult.toPushSettings(): PushSettings {
    val enabledPushNotificationGroups = listOfNotNull(
            PushSettings.Group.LIKES.takeUnless { "likes" in disabledPushNotifications },
            PushSettings.Group.REPLIES.takeUnless { "replies" in disabledPushNotifications },
            PushSettings.Group.BOOKSHELVES.takeUnless { "bookshelves" in disabledPushNotifications },
            PushSettings.Group.NEWS.takeUnless { "news" in disabledPushNotifications },
    ).toSet()
    return PushSettings(
            enabledGroups = enabledPushNotificationGroups,
            isUnsynced = false
    )
}

/**
 * The receiver is written with its full package name because the domain Languages is the imported
 * type. Each pair is copied into a domain LanguagePair.
 */
fun com.lanvivan.data.remote.model.Languages.toLanguages(): Languages {
    return Languages(
        symmetric,
        pairs.map {
            com.lanvivan.domain.model.LanguagePair(it.from, it.to)
        }
    )
}

/**
 * Reads only the first element of results; an empty results list makes first() throw
 * NoSuchElementException. Each part-of-speech key is replaced by its localized name from pos. A
 * key not found there is kept raw and logged as a warning, so the result has one entry per key.
 */
fun TranslationModel.DictionaryTranslationModel.toDictionaryTranslation(
    pos: Map<String, String>
): Translation.DictionaryTranslation {
    val translations = results.first().entries.map { (partOfSpeech, transcriptionAndTranslations) ->
        val result = pos[partOfSpeech]?.let { localizedPartOfSpeech ->
            DictionaryResult(
                partOfSpeech = localizedPartOfSpeech,
                meanings = transcriptionAndTranslations
            )
        } ?: DictionaryResult(
            partOfSpeech = partOfSpeech,
            meanings = transcriptionAndTranslations
        ).also {
            // The warning is logged only when WARNING reaches the logger's minPriority. The
            // message uses the raw key that was kept.
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.instance.minPriority) {
                Logger.instance.log(priority, "ModelToDomain", "No localized part of speech with such name: ${it.partOfSpeech}", null)
            }
        }
        result
    }

    // The provider name comes from the service, and the source language comes from the response
    // metadata.
    return Translation.DictionaryTranslation(
        results = translations,
        provider = service.provider.name,
        from = meta.sourceLanguage
    )
}

/**
 * Passes the phrase results through unchanged, adding the provider name and the source language.
 */
fun TranslationModel.PhraseTranslationModel.toPhraseTranslation(): Translation.PhraseTranslation {
    return Translation.PhraseTranslation(
        results = results,
        provider = service.provider.name,
        from = meta.sourceLanguage
    )
}

/**
 * Converts the dictionary and phrase language sets separately through toLanguages.
 */
fun SupportedLanguagesModel.toTranslationLanguages(): TranslationLanguages {
    return TranslationLanguages(
        dictionaryLanguages = dictionaryLanguages.toLanguages(),
        phraseLanguages = phraseLanguages.toLanguages()
    )
}

/**
 * Returns null when the activist is missing or has no login, because toUserProfileApi4 then yields
 * null. createdAt is read in seconds, and a null body gives an empty element list.
 */
fun NotificationModelApi4.toNotification(): Notification? {
    val notification = this
    return Notification(
            key = notification.key,
            activist = notification.activist?.toUserProfileApi4() ?: return null,
            createdAt = Date(notification.createdAt.secondsToMillis()),
            primaryDeeplink = notification.primaryAction,
            elements = notification.body?.let { items ->
                // Elements that fail to map are logged and skipped
                val result = ArrayList<Notification.ContentElement>()
                for (item in items) {
                    val element = try {
                        // Only Text body items can be converted. Any other item fails this cast
                        // with a ClassCastException, which is caught, logged and skipped. A null
                        // text becomes an empty string.
                        val text = item as NotificationModelApi4.Text
                        Notification.ContentElement(text.text.orEmpty(), text.action)
                    } catch (e: Throwable) {
                        val priority = Logger.Priority.ERROR
                        if (priority >= Logger.instance.minPriority) {
                            Logger.instance.log(priority, "mapNotNullSafely()", "unable to transform object: $item", e)
                        }
                        null
                    }
                    if (element != null) {
                        result.add(element)
                    }
                }
                result
            } ?: emptyList()
    )
}

fun WelcomeScreenModel.toWelcomeScreen(): WelcomeScreen {
    // The local pages value is initialized from the model's pages property and then shadows it for
    // the rest of the function.
    val pages = pages.map { WelcomeScreen.Page(it.title, it.body) }

    return WelcomeScreen(
        covers = covers.map { ImageMapper.instance.modelToDomain(it) },
        pages = pages
    )
}

/**
 * Only the exact value "for_none" marks content or bookshelves as private; any other value, null
 * included, means not private. New bookshelves are private when newBookshelfVisible is false.
 */
fun PrivacySettingsModel.toPrivacySettings(): PrivacySettings {
    return PrivacySettings(
        contentIsPrivate = contentVisibility == "for_none",
        bookshelvesArePrivate = bookshelvesVisibility == "for_none",
        newBookshelfIsPrivate = !newBookshelfVisible
    )
}
