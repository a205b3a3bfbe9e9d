/*
 * Carries a required list of AuthorModel entries as a Result subtype.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.AuthorModel

data class AuthorsResult(
    val authors: List<AuthorModel>
) : Result()
