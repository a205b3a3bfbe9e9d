/*
 * Delegates a property to another mutable property, which the lambda resolves again on every
 * access. onChanged is called only when a write differs from the current value by equals.
 */
package com.lanvivan.common

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty

class ChangesProxyDelegate<T>(
        private val property: () -> KMutableProperty0<T>,
        private val onChanged: (newValue: T) -> Unit
) : ReadWriteProperty<Any?, T> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = this.property().get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val selProperty = this.property()
        if (selProperty.get() != value) {
            selProperty.set(value)
            onChanged(value)
        }
    }
}
