/*
 * Tells whether an OAuth user is registered and has an email, with an optional name and image.
 */
package com.lanvivan.domain.model.auth

data class CheckOAuthUserResult(val isRegistered: Boolean,
                                val name: String?,
                                val imgUrl: String?,
                                val hasEmail: Boolean)
