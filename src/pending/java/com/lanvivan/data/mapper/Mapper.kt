package com.lanvivan.data.mapper

import com.lanvivan.common.json.GsonMapper
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

/**
 * Property names map to snake_case JSON keys, e.g. previewFinishedAt to preview_finished_at.
 */
object Mapper : GsonMapper(
    "Mapper",
    GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .create()
)
