/*
 * Helpers that copy key-value pairs into a Bundle. Each value is routed to the Bundle put method
 * that matches its runtime type. A null value is skipped, so its key is left out. An unsupported
 * value throws IllegalArgumentException.
 */
package com.lanvivan.common.android

import android.os.Bundle
import android.os.Parcelable

import java.io.Serializable

fun pairListToBundle(params: List<Pair<String, Any?>>): Bundle = pairsToBundle(*params.toTypedArray())

/**
 * Pairs are written in order, so a repeated key keeps the last non-null value. For example, ("a",
 * 1) then ("a", "x") stores "x", but ("a", 1) then ("a", null) keeps 1.
 */
fun pairsToBundle(vararg params: Pair<String, Any?>): Bundle {
    val b = Bundle()
    params.forEach { b.putBundleValue(it.first, it.second) }
    return b
}

@Suppress("ComplexMethod") // just a when
fun Bundle.putBundleValue(k: String, v: Any?) {
    // Branch order decides the put method. A String matches before CharSequence, so it is stored
    // with putString. A value that is both Parcelable and Serializable is stored as Parcelable.
    when (v) {
        null -> Unit
        is Boolean -> putBoolean(k, v)
        is Byte -> putByte(k, v)
        is Char -> putChar(k, v)
        is Short -> putShort(k, v)
        is Int -> putInt(k, v)
        is Long -> putLong(k, v)
        is Float -> putFloat(k, v)
        is Double -> putDouble(k, v)
        is String -> putString(k, v)
        is CharSequence -> putCharSequence(k, v)
        is Parcelable -> putParcelable(k, v)
        is Serializable -> putSerializable(k, v)
        is BooleanArray -> putBooleanArray(k, v)
        is ByteArray -> putByteArray(k, v)
        is CharArray -> putCharArray(k, v)
        is DoubleArray -> putDoubleArray(k, v)
        is FloatArray -> putFloatArray(k, v)
        is IntArray -> putIntArray(k, v)
        is LongArray -> putLongArray(k, v)
        is Array<*> -> when {
            // isArrayOf checks the array's declared element type, not its contents. An Array<Any>
            // that holds only strings still reaches the throwing else branch.
            v.isArrayOf<Parcelable>() -> putParcelableArray(k, v as Array<Parcelable>)
            v.isArrayOf<CharSequence>() -> putCharSequenceArray(k, v as Array<CharSequence>)
            v.isArrayOf<String>() -> putStringArray(k, v as Array<String>)
            else -> throw IllegalArgumentException("Unsupported bundle component (${v::class.java})")
        }
        is ShortArray -> putShortArray(k, v)
        is Bundle -> putBundle(k, v)
        else -> throw IllegalArgumentException("Unsupported bundle component (${v::class.java})")
    }
}
