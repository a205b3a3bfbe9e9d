/*
 * Wraps a list of ComicbookModel as a Result; a null list is distinct from an empty one.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.ComicbookModel

data class ComicbooksResult(
    val comicbooks: List<ComicbookModel>?
) : Result()
