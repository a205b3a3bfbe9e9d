package com.lanvivan.common.android

import android.app.Dialog
import android.view.View

object FullScreenUtils

private const val DIALOG_FULLSCREEN_FLAGS = View.SYSTEM_UI_FLAG_FULLSCREEN or
    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

/** Hides the status and navigation bars while the dialog's window has them. */
fun Dialog.enterDialogFullscreen() {
    window?.decorView?.apply { systemUiVisibility = systemUiVisibility or DIALOG_FULLSCREEN_FLAGS }
}

/** Shows the status and navigation bars again. */
fun Dialog.exitDialogFullscreen() {
    window?.decorView?.apply { systemUiVisibility = systemUiVisibility and DIALOG_FULLSCREEN_FLAGS.inv() }
}
