/*
 * A non-null property that throws on read until it is first set and again after reset. Each change
 * is reported to the callback.
 */
package com.lanvivan.common

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class NotNullObservableDelegate<T: Any>(
    afterChange: (T?, T?) -> Unit
) : ReadWriteProperty<Any?, T> {
    private var currentValue: T? = null
    private val onChange: (T?, T?) -> Unit = afterChange

    val isInitialized: Boolean get() = currentValue != null

    fun reset() {
        if (!isInitialized) return

        val old = currentValue
        currentValue = null
        onChange(old, null)
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T  {
        return currentValue
            ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
    }

    /**
     * Every write notifies, even one equal to the current value, and the first write passes null
     * as the old value.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val oldValue = currentValue
        currentValue = value
        onChange(oldValue, value)
    }
}
