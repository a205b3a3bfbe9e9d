/*
 * OAuth user record with registration and email-provided flags, plus name and userpic.
 */
package com.lanvivan.data.remote.model

data class OAuthUserModel(
        val registered: Boolean,
        val name: String,
        val userpic: String,
        val emailProvided: Boolean
)
