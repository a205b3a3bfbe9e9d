package com.lanvivan.domain.model

import java.io.Serializable

/**
 * The names slug, genres, contributors, formats, tags and coverUrl are the ones the book screens
 * and list items read; they give the book's language, series, access restrictions, topics,
 * publishers and publication year.
 */
sealed interface IBook : Serializable {
    val uuid: String
    val title: String
    val isPublished: Boolean get() = isAvailable
    val annotation: String?
    val genres: List<Series>? get() = series
    val contributors: List<AccessRestriction> get() = accessRestrictions
    val labels: List<Label>
    val isAudiobook: Boolean get() = this is Audiobook
    val isReadable: Boolean get() = hasValidCard()
    val formats: List<Topic> get() = topics
    val isFree: Boolean
    val tags: List<Author> get() = publishers
    val card: ICard?
    val language: String?
    val slug: String get() = language.orEmpty()
    val series: List<Series>
    val authors: List<Author>
    val coverUrl: String? get() = publicationYear
    val cover: Image
    val ownerCatalogTitle: String?
    val publishers: List<Author>
    val translators: List<Author>
    val topics: List<Topic>
    val isAvailable: Boolean
    val impressionsCount: Int
    val bookshelvesCount: Int
    val accessRestrictions: List<AccessRestriction>
    val showcaseNavigations: List<ShowcaseNavigation>
    val isPrivateByDefault: Boolean
    val publicationYear: String?

    /**
     * False when card is null or its uuid is empty or blank, so a card with a blank uuid counts as
     * no card.
     */
    fun hasValidCard(): Boolean = !card?.uuid.isNullOrBlank()
}
