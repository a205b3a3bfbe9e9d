/*
 * Holds one comic book record from the remote layer, implementing ImpressionResourceModel and
 * nesting models for cover, access rules, contributors, card and series.
 */
package com.lanvivan.data.remote.model

/**
 * Every parameter has a default, so an instance can be built with missing fields.
 * accessRestrictions is never null, but labels, although it defaults to an empty list, and the
 * other lists can be null.
 */
data class ComicbookModel(
    val uuid: String = "",
    val title: String = "",
    val annotation: String? = null,
    val cover: ImageModel? = null,
    val language: String? = null,
    val accessRestrictions: List<AccessRestrictionModel> = emptyList(),
    val pagesCount: Int = 0,
    val bookshelvesCount: Int = 0,
    val readersCount: Int = 0,
    val canBeRead: Boolean = true,
    val byteSize: Long = 0,
    val labels: List<AccessBadgeModel>? = emptyList(),
    @Deprecated("Obsolete due to ShowcaseNavigation")
    val topics: List<TopicModel>? = null,
    val ownerCatalogTitle: String? = null,
    val publishers: List<AuthorModel>? = null,
    val authors: List<AuthorModel>? = null,
    val translators: List<AuthorModel>? = null,
    val illustrators: List<AuthorModel>? = null,
    val originalYear: Int? = null,
    val comicCard: ComicCardModel? = null,
    val impressionsCount: Int = 0,
    val seriesList: List<SeriesIssueModel>? = null,
    val publicationDate: Long? = null,
) : ImpressionResourceModel
