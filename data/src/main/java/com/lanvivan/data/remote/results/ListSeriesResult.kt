/*
 * Result holding a required, non-null list of series models with no default.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.SeriesModel

data class ListSeriesResult(
    val series: List<SeriesModel>,
) : Result()
