/*
 * Provides one shared Gson-backed mapper whose naming policy matches camelCase Kotlin fields to
 * snake_case JSON keys, for example changesCount to changes_count.
 */
package com.lanvivan.data.mapper

import com.lanvivan.common.json.GsonMapper
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import java.lang.reflect.Type

object Mapper : GsonMapper(
    "Mapper",
    GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .create()
) {
    /** The object itself, under the names its callers reach it by. */
    val instance: Mapper get() = this
    val gsonMapper: Mapper get() = this
    val gson: Mapper get() = this

    fun <T> fromJsonElement(jsonElement: JsonElement?, type: Type): T? = fromJson(jsonElement, type)

    /**
     * The result is cast to T without a check, so a mismatched type only surfaces where the value
     * is later used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> fromJsonType(json: String?, type: Type): T = fromJson<T>(json, type) as T
}
