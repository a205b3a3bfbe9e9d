/*
 * Wraps one optional comic card as a Result, defaulting to null.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.ComicCardModel

data class ComicCardResult(val comicCard: ComicCardModel? = null) : Result()
