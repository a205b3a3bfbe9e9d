package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.view.updateLayoutParams
import com.lanvivan.R
import com.lanvivan.common.android.addChildView
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.doNothing

/**
 * Defines layout UX and logic for container which have a header and a child view, which it could set.
 */
class AllHeaderContainer @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        tabletStretch: TabletStretch = TabletStretch.ALL,
        private val isSalinas: Boolean = false
) : LinearLayout(context, attributeSet) {

    val allHeaderView: AllHeaderView
    val childContainer: FrameLayout
    /**
     * First child of the container, or null when it is empty. setChildView keeps at most one.
     */
    val child: View? get() = childContainer.getChildAt(0)

    init {
        orientation = VERTICAL
        // Default params. A parent that adds this view with its own params replaces them.
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val view = View.inflate(context, R.layout.all_header_container, this)
        allHeaderView = view.findViewById<View>(R.id.all_header_view) as AllHeaderView
        childContainer = view.findViewById<View>(R.id.child_container) as FrameLayout

        // Runs only when the is_tablet resource is true. On phones, widths stay as inflated.
        if (context.resources.getBoolean(R.bool.is_tablet)) setStretchForTablets(tabletStretch)
        allHeaderView.setSalinasColors(isSalinas = isSalinas)
    }

    private fun setStretchForTablets(tabletStretch: TabletStretch) {
        when(tabletStretch) {
            TabletStretch.NONE -> doNothing()
            TabletStretch.ALL -> {
                allHeaderView.updateLayoutParams { width = ViewGroup.LayoutParams.MATCH_PARENT }
                childContainer.updateLayoutParams { width = ViewGroup.LayoutParams.MATCH_PARENT }
            }
            // CONTENT stretches only the child. The header keeps its inflated width.
            TabletStretch.CONTENT -> childContainer.updateLayoutParams { width = ViewGroup.LayoutParams.MATCH_PARENT }
        }
    }

    /**
     * Sets the listener invoked when user clicks on "all" button in header view.
     *
     * @param allButtonClickListener set to null to have "all" button hidden.
     * @return this view.
     */
    fun setAllClickListener(allButtonClickListener: View.OnClickListener?): AllHeaderContainer = apply {
        // The same listener goes on the whole header and on its "all" button, so a tap on either
        // fires it. Null clears both and hides the button.
        allHeaderView.setAllButtonVisible(allButtonClickListener != null)
        allHeaderView.setOnClickListener(allButtonClickListener)
        allHeaderView.headerAll.setOnClickListener(allButtonClickListener)
    }

    /**
     * The wrapper is never null, so this always shows the "all" button.
     */
    fun setOnAllClickListener(listener: (View) -> Unit): AllHeaderContainer =
            setAllClickListener(View.OnClickListener { view -> listener(view) })

    /**
     * Sets child view in container. Any previous removed.
     *
     * @return this view.
     */
    fun setChildView(view: View?): AllHeaderContainer = apply {
        // A null view just leaves the container empty.
        if (childContainer.childCount > 0) childContainer.removeAllViews()
        view?.also(childContainer::addChildView)
    }

    /**
     * Sets title text to title view by resource.
     *
     * @param res ref to string resource.
     * @return this view.
     */
    fun setTitleRes(@StringRes res: Int): AllHeaderContainer = setTitle(context.getString(res))

    /**
     * Sets title text to title view.
     *
     * @param text string, nullable.
     * @return this view.
     */
    fun setTitle(text: String?): AllHeaderContainer = apply { allHeaderView.setTitle(text) }

    /**
     * Sets header view visibility.
     *
     * @return this view.
     */
    fun setHeaderVisible(visible: Boolean): AllHeaderContainer = apply { allHeaderView.setVisible(visible) }
}
