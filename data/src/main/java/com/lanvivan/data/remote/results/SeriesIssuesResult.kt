/*
 * Wraps a required, non-null list of series part models; the inherited error stays null.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.SeriesPartModel

data class SeriesIssuesResult(val parts: List<SeriesPartModel>) : Result()
