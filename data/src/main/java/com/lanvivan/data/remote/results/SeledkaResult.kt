/*
 * Wraps an optional list of mixed book models under recentContents, defaulting to null rather than
 * empty.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.MixedBookModel

data class SeledkaResult(val recentContents: List<MixedBookModel>? = null) : Result()
