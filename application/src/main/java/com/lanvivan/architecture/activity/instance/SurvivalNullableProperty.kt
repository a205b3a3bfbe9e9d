/*
 * A delegate for a nullable value kept in instance state. Saving a null value removes its key, and
 * restore skips a missing key, so after recreation the value is the one given to the constructor.
 */
package com.lanvivan.architecture.activity.instance

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

public class SurvivalNullableProperty<T>(private var value: T?) : BaseSurvivalProperty<T>(), ReadWriteProperty<Any?, T?> {
    override fun currentValue(): T? = value

    override fun restoredValue(value: T?) {
        this.value = value
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        this.value = value
    }
}
