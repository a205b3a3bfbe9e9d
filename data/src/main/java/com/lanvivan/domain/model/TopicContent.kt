package com.lanvivan.domain.model

/**
 * resourceCovers and navigation hold untyped elements, so readers must check each element's type.
 */
data class TopicContent(
    val slug: String,
    val title: String,
    val uuid: String,
    val booksCount: Int,
    val audiobooksCount: Int,
    val comicbooksCount: Int,
    val resourceCovers: List<Any>,
    val navigation: List<Any>
)
