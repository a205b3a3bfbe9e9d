/*
 * A delegate for a non-null value that BaseSurvivalProperty saves to instance state and restores
 * from it. Reading the value before it has been set or restored throws
 * UninitializedPropertyAccessException. A value that has been set cannot be put back to null.
 */
package com.lanvivan.architecture.activity.instance

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

public class SurvivalLateinitProperty<T : Any> : BaseSurvivalProperty<T>(), ReadWriteProperty<Any?, T> {
    private var value: T? = null

    override fun currentValue(): T? = value

    override fun restoredValue(value: T?) {
        this.value = value
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        value ?: throw UninitializedPropertyAccessException("Property ${property.name} has not been initialized")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}
