/*
 * Passes strings through unchanged in both directions, so deserialize cannot fail.
 */
package com.lanvivan.common.preferences.field

internal class StringBoxer : Boxer<String> {

    override fun serialize(value: String): String? = value

    override fun deserialize(value: String): String? = value
}
