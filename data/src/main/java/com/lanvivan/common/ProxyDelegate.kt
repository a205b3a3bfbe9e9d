/*
 * Forwards reads and writes to a mutable property that getProperty looks up on every access, so
 * the target can change between calls.
 */
package com.lanvivan.common

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty

open class ProxyDelegate<T>(getProperty: () -> KMutableProperty0<T>) : ReadWriteProperty<Any?, T> {

    private val propertyGetter = getProperty

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = propertyGetter().get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        propertyGetter().set(value)
    }
}
