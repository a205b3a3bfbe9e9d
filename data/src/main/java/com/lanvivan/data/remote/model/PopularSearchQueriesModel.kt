/*
 * Pairs a locale string with its list of popular search query models.
 */
package com.lanvivan.data.remote.model

data class PopularSearchQueriesModel(
        val locale: String,
        val resources: List<PopularSearchQueryModel>
)
