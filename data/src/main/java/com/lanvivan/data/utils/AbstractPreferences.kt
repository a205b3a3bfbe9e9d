package com.lanvivan.data.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty0
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * A named SharedPreferences file whose values are delegated properties. init must run before the
 * first read or write. Booleans, numbers and strings are stored as themselves, anything else as
 * JSON of the property's full type.
 */
abstract class AbstractPreferences(private val name: String) {

    lateinit var preferences: SharedPreferences
        private set

    fun init(context: Context) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    fun clearData() {
        preferences.edit().clear().apply()
    }

    /** The value of [property] now and after each change of this file that alters it. */
    fun <T> observePref(property: KProperty0<T>): Flow<T> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> trySend(property.get()) }
        trySend(property.get())
        preferences.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }.distinctUntilChanged()

    /**
     * A stored value under key, or under the property's name when key is null. Without a stored
     * value it reads null when nullable, else default, or false, 0 or "" for a property of that type.
     */
    class PreferenceDelegate<T>(
        private val key: String?,
        private val type: Type,
        private val default: T,
        private val nullable: Boolean = false
    ) : ReadWriteProperty<AbstractPreferences, T> {

        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: AbstractPreferences, property: KProperty<*>): T {
            val preferences = thisRef.preferences
            val name = key ?: property.name
            if (!preferences.contains(name)) return (if (nullable) null else default ?: emptyValue(type)) as T
            return when (type) {
                Boolean::class.javaObjectType -> preferences.getBoolean(name, false)
                Int::class.javaObjectType -> preferences.getInt(name, 0)
                Long::class.javaObjectType -> preferences.getLong(name, 0L)
                Float::class.javaObjectType -> preferences.getFloat(name, 0f)
                String::class.java -> preferences.getString(name, null)
                else -> gson.fromJson<T>(preferences.getString(name, null), type) ?: default
            } as T
        }

        override fun setValue(thisRef: AbstractPreferences, property: KProperty<*>, value: T) {
            val name = key ?: property.name
            val editor = thisRef.preferences.edit()
            when (value) {
                null -> editor.remove(name)
                is Boolean -> editor.putBoolean(name, value)
                is Int -> editor.putInt(name, value)
                is Long -> editor.putLong(name, value)
                is Float -> editor.putFloat(name, value)
                is String -> editor.putString(name, value)
                else -> editor.putString(name, gson.toJson(value, type))
            }
            editor.apply()
        }

        private fun emptyValue(type: Type): Any? = when (type) {
            Boolean::class.javaObjectType -> false
            Int::class.javaObjectType -> 0
            Long::class.javaObjectType -> 0L
            Float::class.javaObjectType -> 0f
            String::class.java -> ""
            else -> null
        }
    }

    companion object {
        @PublishedApi
        internal val gson = Gson()

        /** A value that always reads as T; clazz is only what callers name, the type comes from T. */
        @Suppress("FunctionName", "UNUSED_PARAMETER")
        inline fun <reified T> SharedPreferenceDelegate(
            key: String? = null,
            default: T? = null,
            clazz: KClass<*>? = null
        ): ReadWriteProperty<AbstractPreferences, T> =
            @Suppress("UNCHECKED_CAST")
            (PreferenceDelegate(key, object : TypeToken<T>() {}.type, default) as ReadWriteProperty<AbstractPreferences, T>)

        /** A value that reads null until one is stored; storing null removes it. */
        @Suppress("FunctionName", "UNUSED_PARAMETER")
        inline fun <reified T> SharedPreferenceNullableDelegate(
            key: String? = null,
            clazz: KClass<*>? = null
        ): ReadWriteProperty<AbstractPreferences, T?> =
            PreferenceDelegate(key, object : TypeToken<T>() {}.type, null, nullable = true)
    }
}
