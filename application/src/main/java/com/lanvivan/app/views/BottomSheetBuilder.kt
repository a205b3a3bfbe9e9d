package com.lanvivan.app.views

import android.content.Context
import android.widget.ListAdapter
import android.widget.ListView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Builds a bottom sheet that lists the rows of an adapter. The sheet opens expanded or as the
 * behaviour's default; [show] builds and shows it, and [dismiss] closes the last one built.
 */
class BottomSheetBuilder(private val context: Context) {

    private var adapter: ListAdapter? = null
    private var expanded = false
    private var skipCollapsed = false
    private var cancelable = true
    private var draggable = true
    private var dialog: BottomSheetDialog? = null

    fun setAdapter(adapter: ListAdapter) = apply { this.adapter = adapter }

    fun adapter(adapter: ListAdapter) = setAdapter(adapter)

    fun setExpanded(expanded: Boolean) = apply { this.expanded = expanded }

    fun expanded(expanded: Boolean) = setExpanded(expanded)

    /** With true, dragging the sheet down closes it rather than stopping at the collapsed height. */
    fun skipCollapsed(skipCollapsed: Boolean) = apply { this.skipCollapsed = skipCollapsed }

    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

    fun setDraggable(draggable: Boolean) = apply { this.draggable = draggable }

    fun build(): BottomSheetDialog = BottomSheetDialog(context).also { sheet ->
        sheet.setContentView(ListView(context).apply { adapter = this@BottomSheetBuilder.adapter })
        sheet.setCancelable(cancelable)
        sheet.behavior.isDraggable = draggable
        sheet.behavior.skipCollapsed = skipCollapsed
        if (expanded) sheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog = sheet
    }

    fun show(): BottomSheetDialog = build().apply { show() }

    fun dismiss() {
        dialog?.dismiss()
    }
}
