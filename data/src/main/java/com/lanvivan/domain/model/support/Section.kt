/*
 * Immutable support-section record holding an id, a title and an update time.
 */
package com.lanvivan.domain.model.support

import java.util.Date

data class Section(
    val id: Long,
    val title: String,
    val updatedAt: Date
)
