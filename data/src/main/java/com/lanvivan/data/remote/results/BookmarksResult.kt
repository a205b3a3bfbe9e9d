/*
 * Carries a required list of UserBookmarkModel; equality is by identity.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.UserBookmarkModel

class BookmarksResult(
        val bookmarks: List<UserBookmarkModel>
) : Result()
