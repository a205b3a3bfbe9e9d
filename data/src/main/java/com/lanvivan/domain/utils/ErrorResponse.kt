/*
 * Error reply with an optional success flag and nested Error, both null by default.
 */
package com.lanvivan.domain.utils

data class ErrorResponse(
    val success: Boolean? = null,
    val error: Error? = null
)
