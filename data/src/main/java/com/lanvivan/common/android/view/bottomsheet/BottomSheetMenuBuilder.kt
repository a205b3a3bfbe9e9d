/*
 * A fluent builder that wraps one BottomSheetMenuDialog and forwards each setting to it, returning
 * itself so calls can be chained. Each setter writes to the dialog at once through getDialog(), so
 * the dialog must be set first, as create does. Rows come from setCreateViewAction, which makes a
 * row view, and setBindItemAction, which fills it for one item. The dialog keeps these and the
 * click action in lateinit fields, so each must be set before the list creates, binds or clicks a
 * row. show() then builds and shows the configured dialog.
 */
package com.lanvivan.common.android.view.bottomsheet

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import com.lanvivan.common.android.view.DividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

open class BottomSheetMenuBuilder<D, V : View> : BaseBottomSheetBuilder<BottomSheetMenuDialog<D, V>>() {

    companion object {
        /**
         * The context and theme go straight into the dialog's constructor, and the new dialog is
         * set on the builder before it is returned.
         */
        fun <D, V : View> create(context: Context, @StyleRes theme: Int): BottomSheetMenuBuilder<D, V> {
            return BottomSheetMenuBuilder<D, V>().apply {
                setDialog(BottomSheetMenuDialog(context, theme))
            }
        }
    }

    /**
     * The dialog's adapter calls this on every bind with the row view, the item at that position
     * and the position.
     */
    fun setBindItemAction(action: (item: View, data: D, position: Int) -> Unit): BottomSheetMenuBuilder<D, V> {
        getDialog().setBindItemAction(action)
        return this
    }

    fun setCreateViewAction(action: (parent: ViewGroup) -> View): BottomSheetMenuBuilder<D, V> {
        getDialog().setCreateViewAction(action)
        return this
    }

    /**
     * When true, a row click runs the click action first and then dismisses the sheet.
     */
    fun setDismissOnItemClick(dismiss: Boolean): BottomSheetMenuBuilder<D, V> {
        getDialog().setDismissOnItemClick(dismiss)
        return this
    }

    fun setOnItemClickAction(action: (data: D) -> Unit): BottomSheetMenuBuilder<D, V> {
        getDialog().setOnItemClickAction(action)
        return this
    }

    /**
     * The listener is called right away with the same dialog, before build or show, so anything it
     * sets lands on the dialog that will be shown.
     */
    fun withData(data: List<D>, dialogListener: CreatedDialog? = null): BottomSheetMenuBuilder<D, V> {
        getDialog().data = data
        dialogListener?.onCreated(getDialog())
        return this
    }

    fun withOffset(offset: Int): BottomSheetMenuBuilder<D, V> {
        getDialog().setOffset(offset)
        return this
    }

    fun withHeaderFactory(headerFactory: BaseBottomSheetDialog.HeaderFactory): BottomSheetMenuBuilder<D, V> {
        getDialog().setHeaderFactory(headerFactory)
        return this
    }

    /**
     * Wraps the lambda in a HeaderFactory that passes parent and dialog through unchanged.
     */
    fun withHeaderFactory(headerFactory: (ViewGroup, BottomSheetDialog) -> View): BottomSheetMenuBuilder<D, V> {
        getDialog().setHeaderFactory(object : BaseBottomSheetDialog.HeaderFactory {
            override fun createHeader(parent: ViewGroup, dialog: BottomSheetDialog): View {
                return headerFactory(parent, dialog)
            }
        })
        return this
    }

    fun withSpacing(spacing: Int): BottomSheetMenuBuilder<D, V> {
        getDialog().setSpacing(spacing)
        return this
    }

    fun withItemDecoration(itemDecoration: DividerItemDecoration?): BottomSheetMenuBuilder<D, V> {
        getDialog().setItemDecoration(itemDecoration)
        return this
    }

    fun setCancelable(cancelable: Boolean): BottomSheetMenuBuilder<D, V> {
        getDialog().setCancelable(cancelable)
        return this
    }

    /** Opens the sheet expanded, or at its collapsed height with false. */
    fun setExpanded(expanded: Boolean): BottomSheetMenuBuilder<D, V> {
        val state = if (expanded) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
        // Only the state is replaced on a copy of the current config, so other config fields set
        // earlier are kept.
        getDialog().setBehaviorConfig(getDialog().getBehaviorConfig().copy(state = state))
        return this
    }

    fun setDarknessOverlayEnabled(enabled: Boolean): BottomSheetMenuBuilder<D, V> {
        getDialog().darknessOverlayEnabled = enabled
        return this
    }

    fun setDarknessOverlayAlpha(alpha: Int): BottomSheetMenuBuilder<D, V> {
        getDialog().darknessOverlayAlpha = alpha
        return this
    }

    /** The action runs each time the sheet is shown, once its list exists. */
    fun setOnShowAction(action: (BottomSheetMenuDialog<D, V>) -> Unit): BottomSheetMenuBuilder<D, V> {
        // A dialog holds one show listener, so this replaces any show listener set on it before.
        getDialog().setOnShowListener { action(getDialog()) }
        return this
    }

    fun show() = build().show()

    /**
     * Declared as a fun interface so a lambda can be passed to withData.
     */
    fun interface CreatedDialog {
        fun onCreated(dialog: Dialog)
    }
}
