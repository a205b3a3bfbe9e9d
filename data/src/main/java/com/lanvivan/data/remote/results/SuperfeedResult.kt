/*
 * Wraps a list of feed story models as a Result subtype.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.FeedStoryModel

data class SuperfeedResult(
        val superfeed: List<FeedStoryModel>
) : Result()
