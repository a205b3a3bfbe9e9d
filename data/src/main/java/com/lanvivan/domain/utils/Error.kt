/*
 * Error body with an optional numeric code and message, both null by default.
 */
package com.lanvivan.domain.utils

data class Error(
    val code: Int? = null,
    val message: String? = null
)
