/*
 * Looks up a view by id in the activity on each invoke, and returns null when no view matches.
 */
package com.lanvivan.common.android

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes

class LazyFindOptionalActivityView<T : View>(private val activity: Activity, @IdRes private val viewId: Int) : () -> T? {
    override fun invoke(): T? = activity.findViewById(viewId)
}
