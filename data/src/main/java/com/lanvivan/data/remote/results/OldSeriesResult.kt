/*
 * Deprecated result holding a nullable list of bookshelf models under the name series.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.BookshelfModel

@Deprecated("Use new SeriesResult")
data class OldSeriesResult(
    val series: List<BookshelfModel>? = null,
) : Result()
