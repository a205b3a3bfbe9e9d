/*
 * Property delegates that react to writes. Two of them release the previously held Disposable or
 * Subscription whenever a new value is assigned. Two pass on only changes that differ by equals,
 * and one guards its value with a lock. valueIfInitialized reads a Lazy without running its
 * initializer.
 */
package com.lanvivan.common

import io.reactivex.disposables.Disposable
import kotlin.properties.Delegates
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import rx.Subscription

fun disposableDelegate(): ReadWriteProperty<Any?, Disposable?> =
        object : ObservableProperty<Disposable?>(null) {
            override fun afterChange(property: KProperty<*>, oldValue: Disposable?, newValue: Disposable?) {
                // Assigning null also releases the old value, so setting the property to null
                // cancels the current work.
                oldValue?.dispose()
            }
        }

fun subscriptionDelegate(): ReadWriteProperty<Any?, Subscription?> =
        object : ObservableProperty<Subscription?>(null) {
            override fun afterChange(property: KProperty<*>, oldValue: Subscription?, newValue: Subscription?) {
                oldValue?.unsubscribe()
            }
        }

fun <T> Lazy<T>.valueIfInitialized(): T? = if (this.isInitialized()) value else null

fun <T> changesObservableDelegate(onChange: (oldValue: T?, newValue: T?) -> Unit): ReadWriteProperty<Any?, T?> =
        Delegates.observable<T?>(null) { _, oldValue, newValue ->
            if (oldValue != newValue) onChange(oldValue, newValue)
        }

/**
 * A change to null is stored but not reported, so onChange only ever sees non-null values.
 */
fun <T : Any> nonNullChangesObservableDelegate(onChange: (T) -> Unit): ReadWriteProperty<Any?, T?> =
        changesObservableDelegate<T> { _, newValue ->
            newValue?.let(onChange)
        }

/**
 * Reads and writes of the value hold the delegate's monitor, so threads always see the last value
 * written.
 */
class SynchronizedDelegate<T>(private var value: T) : ReadWriteProperty<Any?, T> {

    @Synchronized
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    @Synchronized
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}
