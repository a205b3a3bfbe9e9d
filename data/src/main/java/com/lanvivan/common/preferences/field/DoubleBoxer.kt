/*
 * Converts Doubles to and from stored text; deserialize throws NumberFormatException on text that
 * is not a number.
 */
package com.lanvivan.common.preferences.field

internal class DoubleBoxer : Boxer<Double> {

    override fun serialize(value: Double): String? = stringify(value)

    override fun deserialize(value: String): Double? = value.toDouble()

    fun stringify(value: Double): String = value.toString()
}
