/*
 * Shows the book reader settings as a bottom sheet that hosts a BookReaderSettingsView. The
 * companion builds the dialog, stores the caller's callbacks in fields and shows it under one
 * fixed tag. It refuses to show or replace anything once the FragmentManager has saved its state.
 * Each apply step saves its callback in a field and also passes it on to the view if the view
 * already exists. Otherwise onCreateView hands all stored values to the view through init. The
 * window setup runs on resume, after every theme change, and fullscreen is restored on dismiss.
 */
package com.lanvivan.reader.book.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.lanvivan.common.android.enterFullScreen
import com.lanvivan.common.android.exitDialogFullscreen
import com.lanvivan.common.android.runWhenLaidOut
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.ui.widget.BookReaderSettingsView
import com.lanvivan.reader.book.utils.applyDarkSystemUi
import com.google.android.material.R as R_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.Flowable

class BookReaderSettingsDialog : BottomSheetDialogFragment() {
    companion object {
        /**
         * Uses the same tag that showDialog passes to showNow, so it only finds dialogs created
         * through this companion.
         */
        private fun findExistingDialog(fragmentManager: FragmentManager): BookReaderSettingsDialog? {
            return fragmentManager.findFragmentByTag("BookReaderSettingsDialog") as? BookReaderSettingsDialog
        }

        private fun createDialog(
                onDismissAction: (() -> Unit)?,
                onThemeChangeAction: ((BookReaderSettings.Theme) -> Unit)?,
                afterPropertyChangedByUserAction: ((BookReaderSettingsItem, Any) -> Unit)?,
                showAdvancedSettingsAction: (() -> Unit)?,
                onBookInitialLoadingFlowable: Flowable<*>?,
                bookLanguage: String?
        ): BookReaderSettingsDialog {
            // The view does not exist yet at this point, so each apply call only stores its value
            // in a field for onCreateView to read.
            return BookReaderSettingsDialog().apply {
                this.onDismissAction = onDismissAction
                applyOnThemeChangeAction(onThemeChangeAction)
                applyAfterPropertyChangedAction(afterPropertyChangedByUserAction)
                applyShowAdvancedSettingsAction(showAdvancedSettingsAction)
                applyOnBookInitialLoadingFlowable(onBookInitialLoadingFlowable)
                this.bookLanguage = bookLanguage
            }
        }

        /**
         * Acts only when a dialog with the tag is already present; if none is found, nothing is
         * shown.
         */
        fun replaceDialog(
                fragmentManager: FragmentManager,
                onDismissAction: (() -> Unit)?,
                onThemeChangeAction: (BookReaderSettings.Theme) -> Unit,
                afterPropertyChangedByUserAction: (BookReaderSettingsItem, Any) -> Unit,
                showAdvancedSettingsAction: () -> Unit,
                onBookInitialLoadingFlowable: Flowable<*>,
                bookLanguage: String
        ) {
            // Nothing is replaced once the state is saved.
            if (fragmentManager.isStateSaved) {
                return
            }

            val dialog = findExistingDialog(fragmentManager)
            if (dialog != null) {
                // Clearing the old dismiss callback first means onDismiss for the replaced dialog
                // does not fire the caller's action.
                dialog.onDismissAction = null
                dialog.dismiss()

                showDialog(fragmentManager, onDismissAction, onThemeChangeAction, afterPropertyChangedByUserAction, showAdvancedSettingsAction, onBookInitialLoadingFlowable, bookLanguage)
            }
        }

        fun showDialog(
                fragmentManager: FragmentManager,
                onDismissAction: (() -> Unit)?,
                onThemeChangeAction: (BookReaderSettings.Theme) -> Unit,
                afterPropertyChangedByUserAction: (BookReaderSettingsItem, Any) -> Unit,
                showAdvancedSettingsAction: () -> Unit,
                onBookInitialLoadingFlowable: Flowable<*>,
                bookLanguage: String
        ): BookReaderSettingsDialog? {
            // Returns null instead of committing, because showNow cannot run once the
            // FragmentManager has saved its state.
            if (fragmentManager.isStateSaved) {
                return null
            }

            val dialog = createDialog(onDismissAction, onThemeChangeAction, afterPropertyChangedByUserAction, showAdvancedSettingsAction, onBookInitialLoadingFlowable, bookLanguage)
            // showNow runs the transaction at once, so findExistingDialog can find this dialog
            // right after this call returns.
            dialog.showNow(fragmentManager, "BookReaderSettingsDialog")

            return dialog
        }
    }

    /**
     * These fields hold the caller's values between creation and onCreateView, and they are read
     * again if the view is rebuilt.
     */
    private var onDismissAction: (() -> Unit)? = null
    private var onThemeChangeAction: ((BookReaderSettings.Theme) -> Unit)? = null
    private var afterPropertyChangedByUserAction: ((BookReaderSettingsItem, Any) -> Unit)? = null
    private var onBookInitialLoadingFlowable: Flowable<*>? = null
    private var showAdvancedSettingsAction: (() -> Unit)? = null

    private var bookLanguage: String? = null

    /**
     * Puts the activity back into fullscreen when the setting is on, then applies the dialog's own
     * window styling.
     */
    private fun configureDialogWindow(dialog: Dialog) {
        if (BookReaderSettings.isFullscreen) {
            activity?.enterFullScreen()
        }

        dialog.exitDialogFullscreen()
        dialog.applyDarkSystemUi()
    }

    /**
     * The wrapper is stored even when action is null, so a theme change always reconfigures the
     * window after the caller's callback runs.
     */
    private fun applyOnThemeChangeAction(action: ((BookReaderSettings.Theme) -> Unit)?) {
        // Re-apply the window styling after every theme change
        val newAction: (BookReaderSettings.Theme) -> Unit = {
            action?.invoke(it)

            onThemeChanged(it)
        }
        this.onThemeChangeAction = newAction
        (view as? BookReaderSettingsView)?.onThemeChangeAction = newAction
    }

    private fun onThemeChanged(theme: BookReaderSettings.Theme) {
        dialog?.let { configureDialogWindow(it) }
    }

    private fun applyAfterPropertyChangedAction(action: ((BookReaderSettingsItem, Any) -> Unit)?) {
        this.afterPropertyChangedByUserAction = action
        (view as? BookReaderSettingsView)?.setAfterPropertyChangedByUserAction(action)
    }

    private fun applyShowAdvancedSettingsAction(action: (() -> Unit)?) {
        this.showAdvancedSettingsAction = action
        (view as? BookReaderSettingsView)?.setOnAdvancedSettingsClicked(action)
    }

    private fun applyOnBookInitialLoadingFlowable(flowable: Flowable<*>?) {
        this.onBookInitialLoadingFlowable = flowable
        (view as? BookReaderSettingsView)?.setOnBookInitialLoadingFlowable(flowable)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is built in code rather than inflated and receives every callback stored so
        // far.
        val view = BookReaderSettingsView(context!!)
        view.init(this.onThemeChangeAction, this.afterPropertyChangedByUserAction, this.showAdvancedSettingsAction, this.onBookInitialLoadingFlowable, this.bookLanguage)
        // Adjust the bottom sheet behavior once the view has been laid out
        view.runWhenLaidOut {
            val bottomSheet = dialog?.findViewById<View>(R_2.id.design_bottom_sheet)
            bottomSheet?.let { BottomSheetBehavior.from(it) }?.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
            }
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so the window styling is applied again when the fragment comes back
        // to the foreground.
        dialog?.let { configureDialogWindow(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.let { dialog ->
            dialog.window?.let {
                // A non-focusable window does not take input focus, and a zero dim amount leaves
                // the page beneath undarkened.
                it.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                it.setDimAmount(0f)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Dismissal restores activity fullscreen when the setting is on, before running the
        // caller's dismiss callback.
        if (BookReaderSettings.isFullscreen) {
            activity?.enterFullScreen()
        }

        onDismissAction?.invoke()
    }
}
