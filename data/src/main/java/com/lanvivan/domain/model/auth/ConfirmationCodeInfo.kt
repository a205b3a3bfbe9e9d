package com.lanvivan.domain.model.auth

/**
 * Describes a confirmation code: an optional length and a timeout in milliseconds.
 */
data class ConfirmationCodeInfo(
    val length: Int?,
    val timeoutMillis: Long
)
