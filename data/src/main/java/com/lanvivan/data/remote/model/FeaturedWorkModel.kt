/*
 * Describes a featured work whose resource is kept as untyped Gson JSON beside a resourceType
 * string; resource and topic may be null.
 */
package com.lanvivan.data.remote.model

import com.google.gson.JsonElement

data class FeaturedWorkModel(
    val annotation: String,
    val resource: JsonElement?,
    val resourceType: String,
    val topic: TopicModel?
)
