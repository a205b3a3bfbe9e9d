package com.lanvivan.domain.model

/**
 * resourceCovers are the covers of the topic's books; navigation holds the topic's showcases.
 */
data class TopicContent(
    val slug: String,
    val title: String,
    val uuid: String,
    val booksCount: Int,
    val audiobooksCount: Int,
    val comicbooksCount: Int,
    val resourceCovers: List<Image>,
    val navigation: List<ShowcaseNavigation>
)
