/*
 * Passes a property's reads and writes through to another mutable property.
 */
package com.lanvivan.downloader.base.utils

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty

/**
 * getProperty runs on every access, so the target is looked up anew each time rather than fixed at
 * creation.
 */
open class ProxyDelegate<T>(private val getProperty: () -> KMutableProperty0<T>) :
    ReadWriteProperty<Any?, T> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = getProperty().get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) =
        getProperty().set(value)
}
