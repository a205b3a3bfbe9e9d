/*
 * Outcome as a Success value, a GenericError with an optional code and body, or NetworkException.
 */
package com.lanvivan.domain.utils

sealed class ResultWrapper<out T> {
    data class Success<out T>(val value: T) : ResultWrapper<T>()
    data class GenericError(val code: Int? = null, val error: ErrorResponse? = null) : ResultWrapper<Nothing>()
    object NetworkException : ResultWrapper<Nothing>()
}
