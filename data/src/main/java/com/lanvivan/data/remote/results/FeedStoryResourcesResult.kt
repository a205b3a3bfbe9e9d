/*
 * Keeps story resources as an untyped Gson JsonElement, so any JSON shape fits this field.
 */
package com.lanvivan.data.remote.results

import com.google.gson.JsonElement

data class FeedStoryResourcesResult(
    val resources: JsonElement
) : Result()
