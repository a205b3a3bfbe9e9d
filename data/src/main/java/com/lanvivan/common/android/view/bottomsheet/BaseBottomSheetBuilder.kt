package com.lanvivan.common.android.view.bottomsheet

/**
 * Holds the dialog that a builder's setters configure; build hands it out.
 */
abstract class BaseBottomSheetBuilder<D : BaseBottomSheetDialog> {

    private lateinit var dialog: D

    protected fun setDialog(dialog: D) {
        this.dialog = dialog
    }

    protected fun getDialog(): D = dialog

    fun build(): D = dialog
}
