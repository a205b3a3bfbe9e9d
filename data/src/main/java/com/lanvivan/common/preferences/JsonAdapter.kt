/*
 * Converts values to and from JSON strings for a given Type.
 */
package com.lanvivan.common.preferences

import java.lang.reflect.Type

interface JsonAdapter {

    fun toJson(value: Any?): String

    fun <T : Any> fromJson(
        value: String,
        type: Type,
    ): T?
}
