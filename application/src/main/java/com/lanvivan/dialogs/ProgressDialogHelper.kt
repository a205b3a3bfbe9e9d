package com.lanvivan.dialogs

import android.app.ProgressDialog
import android.content.Context
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.lanvivan.R
import com.lanvivan.common.logger.Logger

/**
 * Holds at most one ProgressDialog at a time.
 */
class ProgressDialogHelper {

    private val hasDialog: Boolean
        get() = progressDialog != null

    private var progressDialog: ProgressDialog? = null

    /**
     * @param messageRes is a resource id for message displaying in progress dialog
     */
    fun show(context: Context,
                 @StyleRes themeResId: Int = 0,
                 @StringRes messageRes: Int = R.string.common_progress_dialog_loading_message,
                 isCancelable: Boolean = true,
                 onCancelListener: (() -> Unit)? = null,
                 onShownListener: ((ProgressDialog) -> Unit)? = null) {
        // While a dialog is held, another show call is ignored and only logged.
        if (hasDialog) {
            val priority = Logger.Priority.VERBOSE
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "show(): dialog is already shown", null)
            }
            return
        }
        val progressDialog = ProgressDialog(context, themeResId)
        progressDialog.setMessage(context.getString(messageRes))
        progressDialog.setCancelable(isCancelable)
        progressDialog.setOnCancelListener {
            this@ProgressDialogHelper.progressDialog = null
            onCancelListener?.invoke()
        }
        // The dialog is stored only after show() returns, so if show() throws, nothing is held.
        progressDialog.show()
        // Receives the dialog after it is already visible.
        onShownListener?.invoke(progressDialog)

        this.progressDialog = progressDialog
    }

    /**
     * No-op when no dialog is held.
     */
    fun dismiss() {
        try {
            // If dismiss throws, the next line is skipped. The reference is then cleared in the
            // catch block, so later show calls still work.
            progressDialog?.dismiss()
            progressDialog = null
        } catch (e: IllegalArgumentException) {
            progressDialog = null
            // todo find another way to prevent this error.
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "dismiss(): not attached to window", null)
            }
        }
    }

    companion object {
        private const val TAG = "ProgressDialogHelper"
    }
}
