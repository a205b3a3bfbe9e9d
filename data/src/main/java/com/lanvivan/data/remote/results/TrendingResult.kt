/*
 * Carries a nullable list of strings, which defaults to null when omitted.
 */
package com.lanvivan.data.remote.results

data class TrendingResult(
        val objects: List<String>? = null
        ) : Result()
