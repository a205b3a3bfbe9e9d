/*
 * Converts a remote RegisteredResult into the domain UserRegisteredResult, copying its registered
 * value and userpic across unchanged.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.remote.results.RegisteredResult
import com.lanvivan.domain.model.auth.UserRegisteredResult

internal object IsUserRegisteredMapper : (RegisteredResult) -> UserRegisteredResult {
    override fun invoke(result: RegisteredResult): UserRegisteredResult {
        return UserRegisteredResult(result.registered, result.userpic)
    }
}
