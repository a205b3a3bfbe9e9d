/*
 * Wraps a single required series model, inheriting success from the base Result's null error.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.SeriesModel

data class SeriesResult(val series: SeriesModel) : Result()
