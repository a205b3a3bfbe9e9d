package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.UserProfileModel
import com.lanvivan.data.remote.model.UserPublicModelApi4

/** A sign-in or sign-up: the session token, the user and how the user signed in. */
open class AuthResult(val token: Token, val user: UserProfileModel, val source: String? = null) : Result() {

    class Token(val value: String, val secret: String)

    /** The same for the partner and phone sign-ins, which return the public user form. */
    class Api4(val token: Token, val user: UserPublicModelApi4, val source: String? = null) : Result()

    /** A token alone, for tests. */
    class ForTest(val token: Token) : Result()
}
