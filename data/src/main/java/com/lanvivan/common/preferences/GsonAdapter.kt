/*
 * Implements JsonAdapter by forwarding both conversions directly to the supplied Gson instance.
 */
package com.lanvivan.common.preferences

import com.google.gson.Gson
import java.lang.reflect.Type

class GsonAdapter(private val gson: Gson) : JsonAdapter {

    override fun toJson(value: Any?): String =
        gson.toJson(value)

    override fun <T : Any> fromJson(
        value: String,
        type: Type,
    ) =
        gson.fromJson<T>(value, type)
}
