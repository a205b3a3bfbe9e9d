/*
 * Wraps an optional search model; with the default null it still reports success.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.SearchModel

data class SearchResult(val search: SearchModel? = null) : Result()
