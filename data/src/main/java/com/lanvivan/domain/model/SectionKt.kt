/*
 * Detects recommendation sections by tag and fetches their first book.
 */
@file:JvmName("SectionKt")

package com.lanvivan.domain.model

fun Section.isRecommendations(): Boolean {
    val currentTag = this.tag
    // Case-insensitive substring match; a null tag never counts.
    return currentTag != null && currentTag.contains("recommendations", ignoreCase = true)
}

fun Section.findFirstRecommendation(): BookResource? {
    if (!isRecommendations()) {
        return null
    }
    // Other section types yield null rather than throwing.
    return (this as? IRecommendationSection<BookResource>)?.books?.firstOrNull()
}
