/*
 * Carries a required list of AuthorWorksModel groups as a Result subtype.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.AuthorWorksModel

data class AuthorWorksResult(
        val groupedWorks: List<AuthorWorksModel>
) : Result()
