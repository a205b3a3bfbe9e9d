/*
 * Wraps a single topic model as a Result subtype.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.TopicModel

data class TopicResult(
        val topic: TopicModel
) : Result()
