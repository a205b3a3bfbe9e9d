package com.lanvivan.reader.book.ui.page.contextmenu

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.children
import com.lanvivan.common.android.dpToPx
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.R
import com.lanvivan.reader.book.model.marker.Marker
import com.lanvivan.reader.book.ui.model.ContextMenuSelection
import com.lanvivan.reader.book.ui.viewmodel.ContextMenuViewModel
import com.lanvivan.reader.book.utils.toUiColor

/**
 * The menu over a held selection: a button for each allowed [Action], and a click hands the
 * matching [ContextMenuAction] to the listener. Delete and hide need the selection's marker, so
 * they show only when the bound selection has one. The buttons run in rows as wide as the menu may
 * be, a button going to the next row where it would not show whole. The menu's size goes to the
 * view model, which the container combines with the selection to place it.
 */
class ContextMenuView(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    enum class Action(@StringRes val title: Int) {
        COPY(R.string.reader_context_menu_copy),
        NOTE(R.string.reader_context_menu_note),
        QUOTE(R.string.reader_context_menu_quote),
        SHARE(R.string.reader_context_menu_share),
        DELETE(R.string.reader_context_menu_delete),
        HIDE(R.string.reader_context_menu_hide),
        TRANSLATE(R.string.reader_context_menu_translate),
        ERROR(R.string.reader_context_menu_error)
    }

    var allowedActions: Set<Action> = Action.values().toSet()
        private set

    private var onActionClickListener: ((ContextMenuAction) -> Unit)? = null
    private var viewModel: ContextMenuViewModel? = null
    private var selection = ContextMenuSelection.getEmpty()

    init {
        addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            viewModel?.setContextMenuSize(Point(width, height))
        }
        showActions()
    }

    fun setOnActionClickListener(listener: (ContextMenuAction) -> Unit) {
        onActionClickListener = listener
    }

    fun setViewModel(viewModel: ContextMenuViewModel) {
        this.viewModel = viewModel
    }

    fun setAllowedActions(actions: Set<Action>) {
        allowedActions = actions
        showActions()
    }

    fun bindSelection(selection: ContextMenuSelection) {
        this.selection = selection
        showActions()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else MeasureSpec.getSize(widthMeasureSpec)
        children.forEach { it.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED) }
        val size = placeRows(maxWidth) { _, _, _ -> }
        setMeasuredDimension(resolveSize(size.x, widthMeasureSpec), resolveSize(size.y, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        placeRows(r - l) { child, x, y -> child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight) }
    }

    /** Places the measured buttons in rows no wider than [maxWidth]; returns the width and height taken. */
    private inline fun placeRows(maxWidth: Int, place: (View, Int, Int) -> Unit): Point {
        var x = 0
        var y = 0
        var rowHeight = 0
        var width = 0
        children.forEach { child ->
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                y += rowHeight
                x = 0
                rowHeight = 0
            }
            place(child, x, y)
            x += child.measuredWidth
            rowHeight = maxOf(rowHeight, child.measuredHeight)
            width = maxOf(width, x)
        }
        return Point(width, y + rowHeight)
    }

    private fun showActions() {
        removeAllViews()
        val marker = selection.marker
        allowedActions
            .filter { marker != null || (it != Action.DELETE && it != Action.HIDE) }
            .forEach { action ->
                addView(TextView(context).apply {
                    setText(action.title)
                    setTextColor(android.graphics.Color.WHITE)
                    setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12))
                    setOnClickListener { onActionClickListener?.invoke(action.toContextMenuAction(marker)) }
                })
            }
    }

    private fun Action.toContextMenuAction(marker: Marker?): ContextMenuAction = when (this) {
        Action.COPY -> ContextMenuAction.Copy
        Action.NOTE -> ContextMenuAction.Note
        Action.QUOTE -> ContextMenuAction.Quote(BookReaderSettings.defaultMarkerColor.toUiColor())
        Action.SHARE -> ContextMenuAction.Share
        Action.DELETE -> ContextMenuAction.Delete
        Action.HIDE -> ContextMenuAction.ChangeQuoteAccessLevel(makeHidden = marker?.isHidden != true)
        Action.TRANSLATE -> ContextMenuAction.Translate
        Action.ERROR -> ContextMenuAction.Error
    }
}
