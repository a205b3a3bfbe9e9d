/*
 * Contract for turning a value into stored text and back again.
 */
package com.lanvivan.common.preferences.field

interface Boxer<T> {

    fun serialize(value: T): String?

    fun deserialize(value: String): T?
}
