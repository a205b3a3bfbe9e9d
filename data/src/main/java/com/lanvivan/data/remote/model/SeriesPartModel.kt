package com.lanvivan.data.remote.model

import com.google.gson.JsonElement

/**
 * resource stays an untyped JsonElement; nothing here ties its shape to resourceType.
 */
data class SeriesPartModel(
    val uuid: String,
    val position: Int,
    val positionLabel: String,
    val resource: JsonElement,
    val resourceType: String
)
