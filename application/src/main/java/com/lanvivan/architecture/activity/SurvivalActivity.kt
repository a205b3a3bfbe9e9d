/*
 * Saves registered properties to the instance-state Bundle and restores them in onCreate, using
 * each property's registration index as its key. For example, the third registered property is
 * stored under "property_by_index_2". Properties must be registered in the same order on every
 * creation, or values are restored into the wrong property. Restore runs after RxActivity.onCreate
 * and before subclass onCreate code continues.
 */
package com.lanvivan.architecture.activity

import android.os.Bundle
import androidx.annotation.CallSuper
import com.lanvivan.architecture.activity.instance.BaseSurvivalProperty
import com.lanvivan.architecture.activity.instance.SurvivalLateinitProperty
import com.lanvivan.architecture.activity.instance.SurvivalNullableProperty
import com.lanvivan.architecture.activity.instance.SurvivalProperty

public abstract class SurvivalActivity : RxActivity() {
    public companion object {
        private const val PROPERTY_BASE_KEY = "property_by_index_%s"
    }

    private val properties: MutableList<BaseSurvivalProperty<*>> = mutableListOf()

    protected fun <T : Any> survivalLateinitProperty(): SurvivalLateinitProperty<T> {
        return SurvivalLateinitProperty<T>().also { registerProperty(it) }
    }

    protected fun <T : Any?> survivalNullableProperty(initialValue: T? = null): SurvivalNullableProperty<T> {
        return SurvivalNullableProperty(initialValue).also { registerProperty(it) }
    }

    protected fun <T> survivalProperty(initialValue: T): SurvivalProperty<T> {
        return SurvivalProperty(initialValue).also { registerProperty(it) }
    }

    protected fun registerProperty(property: BaseSurvivalProperty<*>) {
        properties.add(property)
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restore runs only when a saved state exists; on a first launch properties keep their
        // initial values.
        savedInstanceState?.also {
            properties.forEachIndexed { i, property ->
                property.restore(it, PROPERTY_BASE_KEY.format(i))
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        properties.forEachIndexed { i, property ->
            property.saveValue(outState, PROPERTY_BASE_KEY.format(i))
        }
    }
}
