/*
 * Immutable support-article record: id, titles, web link and update time.
 */
package com.lanvivan.domain.model.support

import java.util.Date

data class Article(
    val id: Long,
    val title: String,
    val subtitle: String?,
    val htmlUrl: String,
    val updatedAt: Date
)
