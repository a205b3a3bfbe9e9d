/*
 * A Serializable result saying whether a user exists, with an optional avatar URL.
 */
package com.lanvivan.domain.model.auth

import java.io.Serializable

data class UserRegisteredResult(val isUserExists: Boolean, val avatarUrl: String?) : Serializable {
    /**
     * Prints only whether avatarUrl is present, never the URL itself.
     */
    override fun toString(): String {
        return "UserRegisteredResult(isUserExists=$isUserExists, avatarUrl.exists=${avatarUrl != null})"
    }
}
