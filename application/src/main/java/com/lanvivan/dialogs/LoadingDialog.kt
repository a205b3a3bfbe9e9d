package com.lanvivan.dialogs

import android.app.Activity

/** A dim loader over the screen while work runs; repeated shows keep one dialog. */
class LoadingDialog {
    private var dialog: DimLoaderDialog? = null

    fun show(activity: Activity) {
        (dialog ?: DimLoaderDialog(activity).also { dialog = it }).show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
