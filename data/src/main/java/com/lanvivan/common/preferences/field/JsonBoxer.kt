/*
 * Stores values as JSON through the adapter, decoding into the given Type; unparseable text or a
 * null decode yields the default instead.
 */
package com.lanvivan.common.preferences.field

import com.lanvivan.common.preferences.JsonAdapter
import com.google.gson.JsonParseException
import java.lang.reflect.Type

internal class JsonBoxer<T>(
    private val adapter: JsonAdapter,
    private val type: Type,
    private val defaultValue: T
) : Boxer<T> {

    override fun serialize(value: T): String? = adapter.toJson(value)

    /**
     * Only JsonParseException is caught; other exceptions propagate to the caller.
     */
    override fun deserialize(value: String): T? = try {
        adapter.fromJson(value, type) ?: defaultValue
    } catch (ignored: JsonParseException) {
        defaultValue
    }
}
