/*
 * Converts Ints to and from decimal text; text like "1.5" or out-of-range numbers throws
 * NumberFormatException.
 */
package com.lanvivan.common.preferences.field

internal class IntBoxer : Boxer<Int> {

    override fun serialize(value: Int): String? = stringify(value)

    override fun deserialize(value: String): Int? = value.toInt()

    fun stringify(value: Int): String = value.toString()
}
