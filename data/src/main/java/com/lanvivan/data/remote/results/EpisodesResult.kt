/*
 * Wraps the episodes, typed as BookModel entries, in a non-null list Result.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.BookModel

data class EpisodesResult(
    val episodes: List<BookModel>
) : Result()
