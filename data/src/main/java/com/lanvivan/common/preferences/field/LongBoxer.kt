/*
 * Converts Longs to and from decimal text; non-integer or out-of-range text makes deserialize
 * throw NumberFormatException.
 */
package com.lanvivan.common.preferences.field

internal class LongBoxer : Boxer<Long> {

    override fun serialize(value: Long): String? = stringify(value)

    override fun deserialize(value: String): Long? = value.toLong()

    fun stringify(value: Long): String = value.toString()
}
