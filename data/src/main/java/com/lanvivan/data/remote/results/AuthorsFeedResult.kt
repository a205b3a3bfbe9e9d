/*
 * Carries a required list of FeedStoryModel entries as a Result subtype.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.FeedStoryModel

data class AuthorsFeedResult(
        val feed: List<FeedStoryModel>
) : Result()
