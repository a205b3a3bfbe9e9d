/*
 * Holds one book record in the remote data layer as an immutable data class, with every property
 * defaulted so an instance can be built from any subset of fields; it extends ResourceModel and
 * supplies createdAt and creator for ImpressionResourceModel.
 */
package com.lanvivan.data.remote.model

/**
 * Most list fields default to null, but accessRestrictions defaults to an empty list and counts
 * default to zero. Callers need no null check for those, yet cannot tell an absent value from
 * zero. canBeRead defaults to true.
 */
data class BookModel(
    val uuid: String = "",
    val title: String = "",
    val ownerCatalogTitle: String? = null,
    val publishers: List<AuthorModel>? = null,
    val authorsObjects: List<AuthorModel>? = null,
    val annotation: String? = null,
    val language: String? = null,
    val cover: ImageModel? = null,
    val labels: List<AccessBadgeModel>? = null,
    @Deprecated("Obsolete due to ShowcaseNavigation")
    val topics: List<TopicModel>? = null,
    val translators: List<AuthorModel>? = null,
    val illustrators: List<AuthorModel>? = null,
    val originalYear: Int? = null,
    val externalLinks: List<ExternalLinkModel>? = null,
    val inWishlist: Boolean = false,
    val canBeRead: Boolean = true,
    val accessRestrictions: List<AccessRestrictionModel> = emptyList(),
    val paperPages: Int = 0,
    val quotesCount: Int = 0,
    val readersCount: Int = 0,
    val impressionsCount: Int = 0,
    val bookshelvesCount: Int = 0,
    val specialOffer: String? = null,
    val variantsCount: Int = 0,
    val libraryCard: LibraryCardModel? = null,
    val state: String? = null,
    override val createdAt: Long? = null,
    override val creator: UserProfileModel? = null,
    val seriesList: List<SeriesIssueModel>? = null,
    val sourceType: String? = null,
    val position: Int? = null,
    val episodesCount: Int? = null,
    val parentUuid: String? = null,
    val publicationDate: Long? = null
) : ResourceModel(), ImpressionResourceModel
