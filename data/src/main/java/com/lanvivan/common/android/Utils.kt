package com.lanvivan.common.android

import android.util.SparseArray

/**
 * Visits entries in index order, handing each key and the value found for it by a second key
 * lookup.
 */
inline fun <T : Any> SparseArray<T>.forEachKeyValue(action: (key: Int, value: T?) -> Unit) {
  for (i in 0 until size()) {
    val key = keyAt(i)
    val value = get(keyAt(i))
    action.invoke(key, value)
  }
}
