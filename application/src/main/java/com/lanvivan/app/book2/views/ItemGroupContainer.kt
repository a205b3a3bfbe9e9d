/*
 * A titled group that lists item views built by the caller, with an optional "all" action in both
 * the header and a bottom button. setItems rebuilds the child views only when the list changes,
 * using the supplied creator and binder. On every call it recomputes whether the all actions show.
 * Because that visibility depends on onAllClick, the callback must be set before setItems for the
 * button to appear.
 */
package com.lanvivan.app.book2.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.lanvivan.app.R
import com.lanvivan.app.views.AllHeaderView
import com.lanvivan.common.android.addChildView
import com.lanvivan.common.android.removeAllChildren

class ItemGroupContainer<T, V : View> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val header: AllHeaderView
    private val allButton: Button
    private val itemsContainer: LinearLayout

    private var items: List<T> = emptyList()

    init {
        orientation = VERTICAL
        val root = View.inflate(context, R.layout.view_item_group, this)
        header = root.findViewById<View>(R.id.all_header_view) as AllHeaderView
        allButton = root.findViewById<View>(R.id.view_items_list_all_button) as Button
        itemsContainer = root.findViewById<View>(R.id.view_items_list_items_container) as LinearLayout

        allButton.setOnClickListener { handleAllButtonClick(it) }
    }

    private fun handleAllButtonClick(view: View?) {
        onAllClick?.invoke()
    }

    private fun handleHeaderClick(view: View?) {
        onAllClick?.invoke()
    }

    /**
     * Setting this installs the header click listener and forwards the callback to the header. It
     * does not change button visibility, which is recomputed only in setItems.
     */
    var onAllClick: (() -> Unit)? = null
        set(new) {
            field = new
            header.setOnClickListener { handleHeaderClick(it) }
            header.onAllClick = new
        }

    /**
     * For a totalCount of 12, the label is the all string followed by " (12)".
     */
    private fun allButtonLabel(totalCount: Int) =
        resources.getString(R.string.view_button_all) + " (${totalCount})"

    fun setItems(
        newItems: List<T>,
        totalItemsCount: Int,
        viewCreator: (Context) -> V,
        viewBinder: (T, V) -> Unit,
        buttonText: String? = null
    ) {
        // Lists are compared by equality, so an equal list skips the rebuild even if viewCreator
        // or viewBinder differ.
        if (items != newItems) {
            items = newItems
            itemsContainer.removeAllChildren()
            items.forEach { item ->
                val view = viewCreator(context)
                viewBinder(item, view)
                itemsContainer.addChildView(view)
            }
        }
        // For example, 3 shown of 10 total with a callback set shows the all actions, while 10 of
        // 10 hides them.
        val hasAllButton = onAllClick != null && items.size < totalItemsCount
        header.setAllButtonVisible(hasAllButton)
        header.onAllClick = onAllClick
        allButton.visibility = if (hasAllButton) VISIBLE else GONE
        // buttonText, when given, replaces the count label.
        allButton.text = buttonText ?: allButtonLabel(totalItemsCount)
    }

    /**
     * dividerMode takes LinearLayout's SHOW_DIVIDER flags and applies only between the item views.
     */
    fun setDividers(divider: Drawable?, dividerMode: Int) {
        itemsContainer.dividerDrawable = divider
        itemsContainer.showDividers = dividerMode
    }

    fun setUpHeader(@StringRes title: Int) {
        header.visibility = VISIBLE
        header.setTitle(title)
    }
}
