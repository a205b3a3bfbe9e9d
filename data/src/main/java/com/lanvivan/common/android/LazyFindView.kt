/*
 * Looks up a view by id within the given view's hierarchy on each invoke, throwing if absent.
 */
package com.lanvivan.common.android

import android.view.View
import androidx.annotation.IdRes

class LazyFindView<T : View>(private val view: View, @IdRes private val viewId: Int) : () -> T {
    override fun invoke(): T = view.findViewById<T>(viewId)!!
}
