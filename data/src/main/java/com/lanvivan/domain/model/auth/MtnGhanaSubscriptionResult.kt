/*
 * Carries a success flag, a required state string and an optional message defaulting to null.
 */
package com.lanvivan.domain.model.auth

data class MtnGhanaSubscriptionResult(
    val success: Boolean,
    val state: String,
    val message: String? = null,
)
