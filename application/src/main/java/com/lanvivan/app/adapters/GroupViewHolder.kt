/*
 * Builds a titled group: a header container wraps a vertical LinearLayout, and each bind refills
 * it with a list of the first countToShow items, plus a footer button when items are hidden.
 * Subclasses must set viewCreatorFunc and viewBinderAction before bind, because bind copies them
 * into a new GroupAdapter. onMoreClickListener must be set before any header or footer click, and
 * it receives HEADER or FOOTER to tell the two apart.
 */
package com.lanvivan.app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.R
import com.lanvivan.app.views.AllHeaderContainer
import com.lanvivan.common.android.addChildView

abstract class GroupViewHolder<T, V: View> : RecyclerView.ViewHolder {

    private val headerContainer: AllHeaderContainer
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    val container: ViewGroup

    /**
     * The container is created once and placed in the header; bind only swaps its children.
     */
    constructor(headerContainer: AllHeaderContainer) : super(headerContainer) {
        this.headerContainer = headerContainer
        container = LinearLayout(headerContainer.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        headerContainer.setChildView(container)
    }

    private fun dispatchHeaderClick(view: View) {
        onMoreClickListener.invoke(MoreButton.HEADER)
    }

    /**
     * Text choice: a defaultMoreButton other than -1 is shown as is. Otherwise moreButtonTextRes
     * must be a valid plurals resource, formatted with the number of hidden items, e.g. totalCount
     * 10 and countToShow 3 give 7.
     */
    private fun createMoreButton(totalCount: Int,
                                 countToShow: Int,
                                 @PluralsRes moreButtonTextRes: Int,
                                 @StringRes defaultMoreButton: Int): Button {
        // Inflating with the container as parent but not attached gives LinearLayout params, which
        // is what makes the MarginLayoutParams cast below hold; addChildView attaches the button
        // later.
        return (LayoutInflater.from(container.context)
                .inflate(R.layout.group_more_item, container, false) as Button).also {
                    (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = container.resources.getDimensionPixelOffset(R.dimen.margin_inside_card)
                    }.also { lp -> it.layoutParams = lp }

                    val res = container.context.resources
                    it.text = if (defaultMoreButton != -1) {
                        with(res) { getString(defaultMoreButton) }
                    } else {
                        val count = totalCount - countToShow
                        res.getQuantityString(moreButtonTextRes, count, count)
                    }

                    it.setOnClickListener { view -> dispatchFooterClick(view) }
                }
    }

    private fun dispatchFooterClick(view: View) {
        onMoreClickListener.invoke(MoreButton.FOOTER)
    }

    fun bind(data: List<T>,
             totalCount: Int,
             countToShow: Int = 3,
             showAllButton: Boolean = true,
             @PluralsRes moreButtonTextRes: Int = -1,
             @StringRes defaultMoreButton: Int = -1) {

        // Clearing first stops a rebound holder from stacking a second list and button under the
        // old ones.
        container.removeAllViews()

        container.addChildView(
                RecyclerView(container.context).apply {
                    layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
                    layoutManager = LinearLayoutManager(context)
                    // Each bind creates a new RecyclerView and adapter that capture the current
                    // creator and binder, so later changes to those fields only affect later
                    // binds.
                    adapter = GroupAdapter<T, V>(data, countToShow).apply {
                        creator = viewCreatorFunc
                        binder = viewBinderAction
                    }

                    (itemDecoration)?.let {
                        addItemDecoration(it)
                    }
                })

        // The footer button appears only when some items are hidden, e.g. totalCount 5 with
        // countToShow 3.
        if (totalCount > countToShow) {
            container.addChildView(
                    createMoreButton(totalCount, countToShow, moreButtonTextRes, defaultMoreButton))
        }

        // Passing null when nothing is hidden, or when showAllButton is false, clears a header
        // listener left over from an earlier bind.
        headerContainer.setAllClickListener(
                if (showAllButton && totalCount > countToShow)
                    View.OnClickListener { dispatchHeaderClick(it) }
                else null
        )
    }

    fun setHeaderStyle(@StringRes headerRes: Int) {
        headerContainer.setTitleRes(headerRes)
    }

    protected lateinit var viewCreatorFunc: (Context) -> View
    protected lateinit var viewBinderAction: (View, T, Int) -> Unit
    protected lateinit var onMoreClickListener: (MoreButton) -> Unit

    enum class MoreButton {
        HEADER,
        FOOTER
    }

    companion object
}
