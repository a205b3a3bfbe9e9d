/*
 * Wraps one TopicCommonResources value as a Result subtype.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.TopicCommonResources

data class TopicCommonResourcesResult(
        val resources: TopicCommonResources
) : Result()
