/*
 * Wraps an optional list of comic cards as a Result, defaulting to null.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.ComicCardModel

data class ComicCardsResult(val comicCards: List<ComicCardModel>? = null) : Result()
