/*
 * Shows one navigation entry whose kind, title and icon come from the NavigationItemView XML
 * attribute, with a counter and a new-items indicator refreshed later through updateCount.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lanvivan.R
import com.lanvivan.common.android.setVisible

class NavigationItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Each lookup runs on first access, which happens in init after inflation. NONE skips locking,
     * so these must be touched from one thread only.
     */
    private val title: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.title) as TextView }
    private val myIcon: ImageView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.icon) as ImageView }
    private val counter: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.counter) as TextView }
    private val indicator: ImageView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.indicator) as ImageView }

    val kind: Kind

    enum class Kind(val value: Int) {
        ADDED(0), IMPRESSIONS(1), QUOTES(2), FINISHED(3),
        ALL_BOOKS(4), SERIES(5), MY_SHELVES(6), FOLLOWED_SHELVES(7),
        AUTHORS(8)
    }

    init {
        setBackgroundResource(R.drawable.bm_state_list)
        View.inflate(context, R.layout.item_collection, this)

        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.NavigationItemView, 0, 0)
        try {
            // Indexing Kind.values() works because each value equals its declaration position. A
            // number outside 0..8 throws, and a missing attribute yields ADDED.
            kind = Kind.values()[attributes.getInt(0, Kind.ADDED.value)]
        } finally {
            attributes.recycle()
        }
        // The categories array must hold titles in Kind order with at least nine entries, since
        // kind.value indexes it.
        val categories = context.resources.getStringArray(R.array.categories)
        title.text = categories[kind.value]
        myIcon.setImageResource(Placeholders.getKindIconRes(kind))
    }

    /**
     * hasNew defaults to false, so calling with only a count hides the indicator.
     */
    fun updateCount(count: Int, hasNew: Boolean = false) {
        counter.text = count.toString()
        indicator.setVisible(hasNew)
    }
}
