/*
 * Pairs an access level name with an expiresAt value held as a Long.
 */
package com.lanvivan.domain.model.payment

data class Level(
    val level: String,
    val expiresAt: Long
)
