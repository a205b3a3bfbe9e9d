/*
 * Keeps an author's works as an unparsed JsonElement beside their role, type and count.
 */
package com.lanvivan.data.remote.model

import com.google.gson.JsonElement

data class AuthorWorksModel (
    val role: String?,
    val worksType: String?,
    val works: JsonElement,
    val worksCount: Int
)
