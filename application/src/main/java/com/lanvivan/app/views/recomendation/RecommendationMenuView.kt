/*
 * A transparent overlay holding a four-entry menu that reports each tap as an Action through
 * clickListener. bind retitles the impression and privacy entries from the given book and
 * impression, then attaches one handler per entry, so taps reach the listener only after bind has
 * run; it returns this for chaining.
 */
package com.lanvivan.app.views.recomendation

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.lanvivan.R
import com.lanvivan.app.views.TextImageItemView
import com.lanvivan.common.android.ViewUtils
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Impression

class RecommendationMenuView(context: Context) : FrameLayout(context) {

    enum class Action {
        ADD_IMPRESSION,
        ADD_TO_BOOKSHELF,
        SHARE,
        READ_PRIVATE
    }

    /**
     * Read at tap time rather than in bind, so it may be set after bind; while it is null, taps
     * are dropped.
     */
    var clickListener: ((Action) -> Unit)? = null

    /**
     * Resolved on first use, which comes after init has inflated the layout containing these ids.
     */
    private val addImpression by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.menu_add_impression) as TextImageItemView
    }
    private val readPrivately by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.menu_read_privately) as TextImageItemView
    }

    init {
        setBackgroundResource(android.R.color.transparent)
        inflate(context, R.layout.view_recommendation_menu, this)
    }

    fun bind(book: Book, impression: Impression?): RecommendationMenuView {
        // A book read privately has a hidden card; one without a card counts as not private.
        readPrivately.setTitle(if (book.card?.isHidden == true) R.string.menu_read_public else R.string.menu_read_privately)
        // A null impression offers adding; an existing one offers editing.
        addImpression.setTitle(if (impression == null) R.string.action_add_impression else R.string.action_edit_impression)

        ViewUtils.setOnClickListener(this, R.id.menu_add_to_bookshelf) {
            clickListener?.invoke(Action.ADD_TO_BOOKSHELF)
        }
        ViewUtils.setOnClickListener(this, R.id.menu_add_impression) {
            clickListener?.invoke(Action.ADD_IMPRESSION)
        }
        ViewUtils.setOnClickListener(this, R.id.menu_share) {
            clickListener?.invoke(Action.SHARE)
        }
        ViewUtils.setOnClickListener(this, R.id.menu_read_privately) {
            clickListener?.invoke(Action.READ_PRIVATE)
        }
        return this
    }
}
