package com.lanvivan.architecture.activity.instance

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * A property whose value is written to the saved instance state under a key and read back from it
 * when the activity is recreated. Values must be Parcelable or Serializable.
 */
public abstract class BaseSurvivalProperty<T> {
    protected abstract fun currentValue(): T?

    protected abstract fun restoredValue(value: T?)

    public fun saveValue(bundle: Bundle, key: String) {
        when (val value = currentValue()) {
            null -> bundle.remove(key)
            is Parcelable -> bundle.putParcelable(key, value)
            is Serializable -> bundle.putSerializable(key, value)
            else -> throw IllegalArgumentException("$key: ${value.javaClass} is neither Parcelable nor Serializable")
        }
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    public fun restore(bundle: Bundle, key: String) {
        if (bundle.containsKey(key)) {
            restoredValue(bundle.get(key) as T?)
        }
    }
}
