/*
 * Wraps one required AuthorModel as a Result subtype.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.AuthorModel

data class AuthorResult(
        val author: AuthorModel
) : Result()
