/*
 * Wraps a single ComicbookModel as a Result subtype; callers must handle a null comicbook.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.ComicbookModel

data class ComicbookResult(
    val comicbook: ComicbookModel?
) : Result()
