/*
 * Result carrying a required, non-null list of topic models with no default.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.TopicModel

data class OnboardingTopicsResult(
    val topics: List<TopicModel>,
) : Result()
