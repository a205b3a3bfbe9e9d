package com.lanvivan.domain.model

import java.io.Serializable

interface IBook : Serializable {
    val uuid: String
    val title: String
    val annotation: String?
    val labels: List<Label>
    val isFree: Boolean
    val card: ICard?
    val language: String?
    val series: List<Series>
    val authors: List<Author>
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

    /** Set as isAvailable. */
    val isPublished: Boolean get() = isAvailable

    /** True when the book is in the library, that is when it has a card. */
    val isReadable: Boolean get() = hasValidCard()

    /**
     * False when card is null or its uuid is empty or blank, so a card with a blank uuid counts as
     * no card.
     */
    fun hasValidCard(): Boolean = !card?.uuid.isNullOrBlank()
}
