package com.lanvivan.app.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvivan.R
import com.lanvivan.common.android.dpToPx
import com.lanvivan.common.android.show
import com.lanvivan.reader.book.model.marker.Color

/**
 * The filters over the notebook's lists: a tab for each kind of marker with its count, and the
 * colour filter. While a colour is being picked the tabs step aside; a chosen colour tints its
 * button, and the discard button beside it drops it.
 */
class BlocknoteTabsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    enum class Tab(val title: Int) {
        ALL(R.string.blocknote_tab_all),
        QUOTES(R.string.blocknote_tab_quotes),
        NOTES(R.string.blocknote_tab_notes),
        BOOKMARKS(R.string.blocknote_tab_bookmarks)
    }

    private val tabViews = Tab.values().associateWith { tab -> textView().apply { setOnClickListener { onTabClick?.invoke(tab) } } }
    private val tabsContainer = LinearLayout(context)
    private val pickColorButton = textView().apply {
        setText(R.string.blocknote_tab_color)
        setOnClickListener { onPickColor?.invoke() }
    }
    private val discardColorButton = textView().apply {
        setText(R.string.blocknote_discard_color)
        setOnClickListener { onDiscardColor?.invoke() }
        show(false)
    }
    private var onTabClick: ((Tab) -> Unit)? = null
    private var onPickColor: (() -> Unit)? = null
    private var onDiscardColor: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        tabViews.values.forEach { tabsContainer.addView(it) }
        addView(tabsContainer, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(pickColorButton)
        addView(discardColorButton)
        Tab.values().forEach { setTabCount(it, null) }
    }

    private fun textView() = TextView(context).apply {
        val padding = 8.dpToPx()
        setPadding(padding, padding, padding, padding)
    }

    /** A null count, while the list loads or failed, shows the tab's title alone. */
    fun setTabCount(tab: Tab, count: Int?) {
        val title = context.getString(tab.title)
        tabViews.getValue(tab).text = if (count == null) title else "$title $count"
    }

    /**
     * Marks the current tab and shows the colour filter. The tabs leave after [outDelay] ms when
     * picking starts and come back after [inDelay] ms when it ends.
     */
    fun setPickingColors(isPickingColors: Boolean, currentTab: Tab, filterColor: Color?, inDelay: Long, outDelay: Long) {
        tabViews.forEach { (tab, view) ->
            view.isSelected = tab == currentTab
            view.setTypeface(null, if (tab == currentTab) Typeface.BOLD else Typeface.NORMAL)
        }
        tabsContainer.show(!isPickingColors, 200L, if (isPickingColors) outDelay else inDelay)
        if (filterColor != null) pickColorButton.setBackgroundColor(filterColor.colorCode) else pickColorButton.background = null
        discardColorButton.show(filterColor != null)
    }

    fun setOnTabClickListener(listener: (Tab) -> Unit) {
        onTabClick = listener
    }

    fun setOnPickColorListener(listener: () -> Unit) {
        onPickColor = listener
    }

    fun setOnDiscardColorListener(listener: () -> Unit) {
        onDiscardColor = listener
    }
}
