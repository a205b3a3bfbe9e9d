/*
 * Wraps an optional UserBookmarkModel; as a plain class, equality is by identity.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.UserBookmarkModel

class BookmarkResult(
        val bookmark: UserBookmarkModel? = null
) : Result()
