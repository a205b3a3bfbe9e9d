package com.lanvivan.domain.model.auth

/**
 * Carries an optional url, which is null when none is given.
 */
data class CheckSubscriptionResult(val url: String? = null)
