/*
 * Converts Floats to and from stored text; non-numeric text makes deserialize throw
 * NumberFormatException.
 */
package com.lanvivan.common.preferences.field

internal class FloatBoxer : Boxer<Float> {

    override fun serialize(value: Float): String? = stringify(value)

    override fun deserialize(value: String): Float? = value.toFloat()

    fun stringify(value: Float): String = value.toString()
}
