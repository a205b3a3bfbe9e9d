/*
 * Wraps the feed's non-null list of FeedStoryModel entries as a Result subtype.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.FeedStoryModel

data class FeedResult(
    val feed: List<FeedStoryModel>
) : Result()
