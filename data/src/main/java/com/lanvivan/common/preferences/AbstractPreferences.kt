/*
 * Lets subclasses declare typed preference properties, each backed by a field object built over
 * the subclass's PreferencesStore. Every typed helper hands fieldDelegate a creator lambda, and
 * the delegate runs it with the owning instance's store on the first read and returns that same
 * object afterwards. objectField also passes the subclass's JsonAdapter and the reified class to
 * JsonField. clearData empties the whole store at once.
 */
package com.lanvivan.common.preferences

import com.lanvivan.common.preferences.field.BooleanField
import com.lanvivan.common.preferences.field.DoubleField
import com.lanvivan.common.preferences.field.FloatField
import com.lanvivan.common.preferences.field.IntField
import com.lanvivan.common.preferences.field.JsonField
import com.lanvivan.common.preferences.field.LongField
import com.lanvivan.common.preferences.field.NullableIntField
import com.lanvivan.common.preferences.field.StringField
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

abstract class AbstractPreferences {

    protected abstract val adapter: JsonAdapter

    protected abstract val store: PreferencesStore

    protected fun booleanField(
        key: String,
        defaultValue: Boolean,
    ) = fieldDelegate { BooleanField(it, key, defaultValue) }

    fun clearData() = store.clear()

    protected fun doubleField(
        key: String,
        defaultValue: Double,
    ) = fieldDelegate { DoubleField(it, key, defaultValue) }

    // Creates the field on first access and caches it for later reads.
    protected fun <T> fieldDelegate(creator: (PreferencesStore) -> T) =
        object : ReadOnlyProperty<AbstractPreferences, T> {
            // Each delegate instance keeps its own cache, so one field object exists per declared
            // property.
            private var cachedValue: T? = null

            override fun getValue(
                thisRef: AbstractPreferences,
                property: KProperty<*>,
            ): T {
                if (cachedValue == null) {
                    // The store is read from thisRef, so the subclass's store must be ready by the
                    // first property read.
                    cachedValue = creator(thisRef.store)
                }
                // A null creator result is not cached, so this read throws and the next read calls
                // creator again.
                return cachedValue ?: throw NullPointerException("field is not initialized")
            }
        }

    protected fun floatField(
        key: String,
        defaultValue: Float,
    ) = fieldDelegate { FloatField(it, key, defaultValue) }

    protected fun intField(
        key: String,
        defaultValue: Int,
    ) = fieldDelegate { IntField(it, key, defaultValue) }

    protected fun longField(
        key: String,
        defaultValue: Long,
    ) = fieldDelegate { LongField(it, key, defaultValue) }

    protected fun nullableIntField(key: String) = fieldDelegate { NullableIntField(it, key) }

    /**
     * This helper is inline and reified so that T::class.java can be passed as the JSON target
     * type.
     */
    protected inline fun <reified T : Any> objectField(
        key: String,
        defaultValue: T,
    ) = fieldDelegate { JsonField(it, adapter, T::class.java, key, defaultValue) }

    protected fun stringField(
        key: String,
        defaultValue: String,
    ) = fieldDelegate { StringField(it, key, defaultValue) }
}
