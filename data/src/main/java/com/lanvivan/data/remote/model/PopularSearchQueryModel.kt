/*
 * A popular search with its URL, an optional deep link, and its domain mapping.
 */
package com.lanvivan.data.remote.model

import com.lanvivan.domain.model.PopularSearchQuery

data class PopularSearchQueryModel(val title: String, val url: String, val deepLink: String?)

fun PopularSearchQueryModel.toDomain(): PopularSearchQuery = PopularSearchQuery(title, url, deepLink)
