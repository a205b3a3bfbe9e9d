/*
 * Looks up a view by id in the activity on each invoke, and throws if no view matches.
 */
package com.lanvivan.common.android

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes

class LazyFindActivityView<T : View>(private val activity: Activity, @IdRes private val viewId: Int) : () -> T {
    override fun invoke(): T = activity.findViewById<T>(viewId)!!
}
