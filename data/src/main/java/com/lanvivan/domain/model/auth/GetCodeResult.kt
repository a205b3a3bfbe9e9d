/*
 * Reports whether a code request succeeded; code stays null unless supplied.
 */
package com.lanvivan.domain.model.auth

data class GetCodeResult(
    val success: Boolean,
    val code: String? = null,
)
