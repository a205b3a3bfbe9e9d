/*
 * Builds a GsonMapper named "Mapper" whose Gson writes camelCase fields as
 * lower_case_with_underscores JSON keys.
 */
package com.lanvivan.reader.book.data

import com.lanvivan.common.json.GsonMapper
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

object Mapper : GsonMapper(
    "Mapper",
    GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()
)
