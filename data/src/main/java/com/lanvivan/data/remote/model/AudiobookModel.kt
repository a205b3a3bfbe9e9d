/*
 * Holds one audiobook record in the remote data model layer and is usable wherever an
 * ImpressionResourceModel is expected.
 */
package com.lanvivan.data.remote.model

/**
 * Every parameter has a default, so any subset of arguments builds an instance. Absent text
 * defaults to an empty string and absent lists to null, except accessRestrictions, which is empty.
 * Counts default to zero and canBeListened to true.
 */
data class AudiobookModel(
    val uuid: String = "",
    val title: String = "",
    val annotation: String? = null,
    val ownerCatalogTitle: String? = null,
    val publishers: List<AuthorModel>? = null,
    val authors: List<AuthorModel>? = null,
    val labels: List<AccessBadgeModel>? = null,
    @Deprecated("Obsolete due to ShowcaseNavigation")
    val topics: List<TopicModel>? = null,
    val cover: ImageModel? = null,
    val language: String? = null,
    val narrators: List<AuthorModel>? = null,
    val translators: List<AuthorModel>? = null,
    val shareLink: String? = null,
    val accessRestrictions: List<AccessRestrictionModel> = listOf(),
    val duration: Int = 0,
    val listenersCount: Int = 0,
    val canBeListened: Boolean = true,
    val audioCard: AudioCardModel? = null,
    val impressionsCount: Int = 0,
    val bookshelvesCount: Int = 0,
    val variantsCount: Int = 0,
    val seriesList: List<SeriesIssueModel>? = null,
    val publicationDate: Long? = null
) : ImpressionResourceModel
