package com.lanvivan.domain.model

/**
 * The elements are untyped, and a null list stays distinct from an empty one.
 */
data class Variants(
    val books: List<*>? = null,
    val audiobooks: List<*>? = null,
    val series: List<*>? = null
)
