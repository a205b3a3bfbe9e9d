/*
 * Pairs a level string with its expiresAt value, stored as a Long.
 */
package com.lanvivan.data.remote.model

data class LevelModel(
    val level: String,
    val expiresAt: Long
)
