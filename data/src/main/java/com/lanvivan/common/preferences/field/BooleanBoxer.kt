/*
 * Converts Booleans to and from stored text; deserializing any string except a case-insensitive
 * "true" yields false.
 */
package com.lanvivan.common.preferences.field

internal class BooleanBoxer : Boxer<Boolean> {

    override fun serialize(value: Boolean): String? = stringify(value)

    override fun deserialize(value: String): Boolean? = value.toBoolean()

    fun stringify(value: Boolean): String = value.toString()
}
