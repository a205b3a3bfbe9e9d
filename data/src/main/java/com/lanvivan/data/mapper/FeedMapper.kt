/*
 * Turns a raw feed story from the network into a domain FeedStory, or drops it by returning null.
 * The story's resourcesType picks which one of six resource kinds is decoded from the resources
 * JSON as a list, and only the first element of that list is kept. Stories whose type,
 * activistsType and resourcesType all fall in the three sets below get a user header from the
 * resource's creator plus a top header from the story itself. All other stories get a header from
 * their first activist. Each rejection is logged as a warning that names the feed type, and then
 * null is returned.
 */
package com.lanvivan.data.mapper

import com.lanvivan.common.annotations.secondsToMillis
import com.lanvivan.common.logger.Logger
import com.lanvivan.data.remote.model.AuthorModel
import com.lanvivan.data.remote.model.BannerModel
import com.lanvivan.data.remote.model.BookModel
import com.lanvivan.data.remote.model.BookshelfModel
import com.lanvivan.data.remote.model.BookshelfPostModel
import com.lanvivan.data.remote.model.FeedStoryModel
import com.lanvivan.data.remote.model.ImpressionModel
import com.lanvivan.data.remote.model.QuoteModel
import com.lanvivan.data.remote.model.ResourceModel
import com.lanvivan.data.remote.model.UserProfileModel
import com.lanvivan.domain.model.BookState
import com.lanvivan.domain.model.FeedStory
import com.google.gson.reflect.TypeToken
import java.util.Date

internal object FeedMapper {

    /**
     * Together these sets define the shape that matchesStoryTypes checks: only type "liker" with
     * activistsType "user" and a quote, post or impression resource qualifies.
     */
    private val storyTypes = setOf("liker")
    private val activistsTypes = setOf("user")
    private val resourceTypes = setOf("quote", "post", "impression")

    /**
     * Returns null in three cases: no resource decodes, the header can't be built, or a matching
     * story has no top header. resourcesType equals at most one of the six strings, so at most one
     * resource field of the result is non-null. For example, resourcesType "post" with an empty
     * list leaves all six null, and the story is dropped.
     */
    fun toDomain(model: FeedStoryModel, storyFeedType: FeedStory.FeedType): FeedStory? {
        val banner = if (model.resourcesType == "banner") model.resources else null
        val banners: List<BannerModel>? = banner
                ?.let { Mapper.gsonMapper.fromJsonElement(it, object : TypeToken<List<BannerModel?>>() {}.type) }
        val bannerModel = banners?.firstOrNull()
        val bannerDomain = bannerModel?.toBanner()

        val bookResources = if (model.resourcesType == "book") model.resources else null
        val books: List<BookModel>? = bookResources
                ?.let { Mapper.gsonMapper.fromJsonElement(it, object : TypeToken<List<BookModel?>>() {}.type) }
        val bookModel = books?.firstOrNull()
        // The lambda ignores each content element, so bookState is BookState.fromValue(model.type)
        // only when content has at least one element and that call returns non-null; with null or
        // empty content it is null.
        val bookDomain = bookModel?.toBook()?.let { book ->
            book.copy(
                    bookState = model.content?.firstNotNullOfOrNull { BookState.fromValue(model.type) }
            )
        }

        val bookshelfResources = if (model.resourcesType == "bookshelf") model.resources else null
        val bookshelves: List<BookshelfModel>? = bookshelfResources
                ?.let { Mapper.gsonMapper.fromJsonElement(it, object : TypeToken<List<BookshelfModel?>>() {}.type) }
        val bookshelfModel = bookshelves?.firstOrNull()
        val bookshelfDomain = bookshelfModel?.toBookshelf()

        val impressionResources = if (model.resourcesType == "impression") model.resources else null
        val impressions: List<ImpressionModel>? = impressionResources
                ?.let { Mapper.gsonMapper.fromJsonElement(it, object : TypeToken<List<ImpressionModel?>>() {}.type) }
        val impressionModel = impressions?.firstOrNull()
        val impressionDomain = impressionModel?.toImpression()

        val postResources = if (model.resourcesType == "post") model.resources else null
        val posts: List<BookshelfPostModel>? = postResources
                ?.let { Mapper.gsonMapper.fromJsonElement(it, object : TypeToken<List<BookshelfPostModel?>>() {}.type) }
        val postModel = posts?.firstOrNull()
        val postDomain = postModel?.toPost()

        val quoteResources = if (model.resourcesType == "quote") model.resources else null
        val quotes: List<QuoteModel>? = quoteResources
                ?.let { Mapper.gsonMapper.fromJsonElement(it, object : TypeToken<List<QuoteModel?>>() {}.type) }
        val quoteModel = quotes?.firstOrNull()
        val quoteDomain = quoteModel?.toQuote()

        // Only the kind that was decoded can be non-null, so this chain just picks it out as the
        // shared ResourceModel that buildUserHeader reads createdAt and creator from.
        val resourceModel: ResourceModel? =
            bannerModel
            ?: bookModel
            ?: bookshelfModel
            ?: impressionModel
            ?: postModel
            ?: quoteModel

        if (resourceModel == null) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "FeedMapper", "toDomain(): $storyFeedType: filter story (all known resources are null): $model", null)
            }

            return null
        }

        // A banner never matches the story sets, so banners always take the second branch and get
        // the stub header.
        val headerDomain = if (matchesStoryTypes(model)) {
            buildUserHeader(model, resourceModel)
        } else {
            extractDomainHeader(model)
        }

        val topHeaderDomain = if (matchesStoryTypes(model)) {
            buildTopHeader(model)
        } else {
            null
        }

        if (headerDomain == null) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "FeedMapper", "toDomain(): $storyFeedType: filter story (header is null): $model", null)
            }

            return null
        }

        // For stories that don't match, a null top header is expected and kept. Only matching
        // stories need one, and buildTopHeader fails only when primaryLink is null.
        if (topHeaderDomain == null && matchesStoryTypes(model)) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "FeedMapper", "toDomain(): $storyFeedType: filter story (topHeader is null): $model", null)
            }

            return null
        }

        return FeedStory(
            uuid = model.id,
            feedType = storyFeedType,
            header = headerDomain,
            topHeader = topHeaderDomain,
            resourcesCount = model.resourcesCount,
            banner = bannerDomain,
            book = bookDomain,
            bookshelf = bookshelfDomain,
            impression = impressionDomain,
            post = postDomain,
            quote = quoteDomain,
        )
    }

    // Header built from the resource's creator for stories that match all story type sets.
    private fun buildUserHeader(model: FeedStoryModel, resourceModel: ResourceModel?): FeedStory.Header? {
        if (!matchesStoryTypes(model)) return null

        val type = FeedStory.Header.Type.USER
        // Each required part short-circuits the whole header to null: a missing resource
        // createdAt, a missing creator avatar, or no deeplink in originContent. createdAt goes
        // through secondsToMillis before it becomes a Date.
        val publishedAt = resourceModel?.createdAt?.secondsToMillis()?.let(::Date)
            ?: return null
        val avatar = resourceModel.creator?.avatar
            ?.let(ImageMapper::modelToDomain)
            ?: return null
        val deeplink = extractOriginDeeplink(model)
            ?: return null

        // Text comes from originContent here, while buildTopHeader uses content, so the two
        // headers of one story can show different elements.
        val originContent = model.originContent.orEmpty().map { element ->
            FeedStory.Header.ContentElement(text = element.text, deeplink = element.deeplink)
        }

        return FeedStory.Header(
            type = type,
            createdAt = publishedAt,
            image = avatar,
            primaryDeeplink = deeplink,
            content = originContent,
        )
    }

    // Banner header, or a header built from the first author, user or bookshelf activist.
    private fun extractDomainHeader(model: FeedStoryModel): FeedStory.Header? {
        if (model.resourcesType == "banner") return FeedStory.Header.STUB

        val type = when (model.activistsType) {
            "author" -> FeedStory.Header.Type.AUTHOR
            "user" -> FeedStory.Header.Type.USER
            "bookshelf" -> FeedStory.Header.Type.BOOKSHELF
            else -> return null
        }
        // activists is decoded as a list of the model type that matches activistsType, and only
        // the first entry's image is used. A missing list or entry yields null here, which
        // modelToDomain turns into a default Image instead of failing the header.
        val avatar = when (type) {
            FeedStory.Header.Type.AUTHOR -> {
                Mapper.gsonMapper
                    .fromJsonElement<List<AuthorModel>>(
                        jsonElement = model.activists,
                        type = object : TypeToken<List<AuthorModel>>() {}.type,
                    )
                    ?.firstOrNull()
                    ?.image
            }
            FeedStory.Header.Type.USER -> {
                Mapper.gsonMapper
                    .fromJsonElement<List<UserProfileModel>>(
                        jsonElement = model.activists,
                        type = object : TypeToken<List<UserProfileModel>>() {}.type,
                    )
                    ?.firstOrNull()
                    ?.avatar
            }
            FeedStory.Header.Type.BOOKSHELF -> {
                Mapper.gsonMapper
                    .fromJsonElement<List<BookshelfModel>>(
                        jsonElement = model.activists,
                        type = object : TypeToken<List<BookshelfModel>>() {}.type,
                    )
                    ?.firstOrNull()
                    ?.cover
            }
            else -> return null
        }.let(ImageMapper::modelToDomain)

        // Unlike buildUserHeader, the date comes from the story's own createdAt, not from the
        // resource's.
        val publishedAt = model.createdAt.secondsToMillis()
            .let(::Date)
        val primaryLink = model.primaryLink
            ?: return null

        val content = model.content.orEmpty().map { element ->
            FeedStory.Header.ContentElement(text = element.text, deeplink = element.deeplink)
        }

        return FeedStory.Header(
            type = type,
            createdAt = publishedAt,
            image = avatar,
            primaryDeeplink = primaryLink,
            content = content,
            additionalType = when (type) {
                // Only author headers carry the story type as additionalType; user and bookshelf
                // headers leave it null.
                FeedStory.Header.Type.AUTHOR -> model.type
                else -> null
            },
        )
    }

    // Top header without an icon for stories that match all story type sets.
    private fun buildTopHeader(model: FeedStoryModel): FeedStory.Header? {
        if (!matchesStoryTypes(model)) return null

        val type = FeedStory.Header.Type.USER
        val publishedAt = model.createdAt.secondsToMillis().let(::Date)
        val primaryLink = model.primaryLink ?: return null

        val content = model.content.orEmpty().map { element ->
            FeedStory.Header.ContentElement(text = element.text, deeplink = element.deeplink)
        }

        return FeedStory.Header(
            type = type,
            createdAt = publishedAt,
            image = null,
            primaryDeeplink = primaryLink,
            content = content,
        )
    }

    /**
     * Takes the first non-null deeplink in originContent; the result is null when originContent is
     * null, empty or has no deeplink at all.
     */
    private fun extractOriginDeeplink(model: FeedStoryModel): String? =
        model.originContent?.firstNotNullOfOrNull { element ->
            element.deeplink
        }

    /**
     * All three checks must hold. A null field fails its check, since none of the sets contains
     * null.
     */
    private fun matchesStoryTypes(
        model: FeedStoryModel
    ): Boolean = model.type in storyTypes
        && model.activistsType in activistsTypes
        && model.resourcesType in resourceTypes
}
