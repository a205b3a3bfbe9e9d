/*
 * Looks up a view by id in the dialog on each invoke, and returns null when no view matches.
 */
package com.lanvivan.common.android

import android.app.Dialog
import android.view.View
import androidx.annotation.IdRes

class LazyFindOptionalDialogView<T : View>(private val dialog: Dialog, @IdRes private val viewId: Int) : () -> T? {
    override fun invoke(): T? = dialog.findViewById(viewId)
}
