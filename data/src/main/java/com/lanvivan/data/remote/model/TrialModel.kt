/*
 * Immutable pair of a level string and an availability flag, compared by value.
 */
package com.lanvivan.data.remote.model

data class TrialModel(
        val level: String,
        val available: Boolean
)
