/*
 * Result wrapping one required, non-null popular search queries model.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.PopularSearchQueriesModel

data class PopularSearchQueriesResult(
    val popularSearches: PopularSearchQueriesModel,
) : Result()
