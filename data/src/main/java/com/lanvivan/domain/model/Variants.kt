package com.lanvivan.domain.model

/**
 * A null list stays distinct from an empty one.
 */
data class Variants(
    val books: List<Book>? = null,
    val audiobooks: List<Audiobook>? = null,
    val series: List<Series>? = null
)
