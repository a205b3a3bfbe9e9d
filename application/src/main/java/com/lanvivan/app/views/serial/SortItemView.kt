/*
 * Renders one sort option row that keeps its own order direction. bind sets the title, arrow and
 * tint, and wires two clicks: the row reports the current direction, while the arrow flips it,
 * redraws itself and reports the new value. The direction lives in the view, so it survives
 * rebinding unless isSelected overwrites it.
 */
package com.lanvivan.app.views.serial

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lanvivan.common.android.hide
import com.lanvivan.domain.model.OrderDirection
import com.lanvivan.domain.model.SortType
import kotlin.LazyThreadSafetyMode

class SortItemView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * These lookups are lazy because they only find children after init inflates item_sort into
     * this view. NONE skips locking, so they must be used from one thread.
     */
    private val sortName: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.sortName) }
    private val sortTypeIcon: ImageView by lazy(LazyThreadSafetyMode.NONE) { findViewById<ImageView>(R.id.sortTypeIcon) }
    private val root: ConstraintLayout by lazy(LazyThreadSafetyMode.NONE) { findViewById<ConstraintLayout>(R.id.root) }

    /**
     * Starts as DESC and changes only through a selected bind or an arrow tap.
     */
    private var orderDirection = OrderDirection.DESC

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.item_sort, this)
    }

    fun bind(sort: SortType, isSelected: Boolean, selectedOrderDirection: OrderDirection,
             orderTypeClickListener: (SortType, OrderDirection) -> Unit,
             orderDirectionListener: (SortType, OrderDirection) -> Unit) {
        sortName.text = context.getString(getSortTitleRes(sort))

        // An unselected row keeps whatever direction it already held, such as one left by an
        // earlier arrow tap.
        if (isSelected) {
            orderDirection = selectedOrderDirection
        }
        updateSortIcon()

        root.setOnClickListener { onOrderTypeClick(orderTypeClickListener, sort, this, it) }

        // AZ and ZA get no visible arrow, so only the row click applies to them.
        if (sort == SortType.ZA || sort == SortType.AZ) {
            sortTypeIcon.hide()
        }

        sortTypeIcon.setOnClickListener { onOrderDirectionClick(this, orderDirectionListener, sort, it) }

        if (isSelected) {
            sortTypeIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.primaryTextColor))
        } else {
            sortTypeIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.separatorColor))
        }
    }

    private fun onOrderTypeClick(orderTypeClickListener: (SortType, OrderDirection) -> Unit,
                                 sort: SortType, it: SortItemView, view: View) {
        orderTypeClickListener.invoke(sort, it.orderDirection)
    }

    private fun onOrderDirectionClick(it: SortItemView, orderDirectionListener: (SortType, OrderDirection) -> Unit, sort: SortType, view: View) {
        // The direction flips before the listener is called, so the listener gets the new value:
        // DESC becomes ASC, and ASC becomes DESC.
        it.orderDirection = nextDirection(it.orderDirection)
        it.updateSortIcon()
        orderDirectionListener.invoke(sort, it.orderDirection)
    }

    /**
     * Any value other than DESC maps to DESC, so ASC toggles back.
     */
    private fun nextDirection(orderDirection: OrderDirection): OrderDirection {
        return if (orderDirection == OrderDirection.DESC) {
            OrderDirection.ASC
        } else {
            OrderDirection.DESC
        }
    }

    /**
     * DESC shows the down arrow, and every other direction shows the up arrow.
     */
    private fun updateSortIcon() {
        if (orderDirection == OrderDirection.DESC) {
            sortTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_down))
        } else {
            sortTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_up))
        }
    }
}
