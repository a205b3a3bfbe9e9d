package com.lanvivan.domain.model

import java.io.Serializable

interface IBook : Serializable {
    val uuid: String
    val title: String
    val isPublished: Boolean
    val annotation: String?
    val genres: List<Genre.BaseV6>?
    val contributors: List<Contributor.Author>
    val labels: List<Label>
    val isAudiobook: Boolean
    val isReadable: Boolean
    val formats: List<Format>
    val isFree: Boolean
    val tags: List<Tag>
    val card: ICard?
    val language: String?
    val slug: String
    val series: List<Series>
    val pagesCount: Int
    val authors: List<Contributor.Author>
    val coverUrl: String?
    val cover: Image

    /**
     * False when card is null or its uuid is empty or blank, so a card with a blank uuid counts as
     * no card.
     */
    fun hasValidCard(): Boolean = !card?.uuid.isNullOrBlank()
}
