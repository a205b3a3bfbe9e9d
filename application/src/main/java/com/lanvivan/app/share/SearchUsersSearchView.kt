/*
 * Floating card holding a user search field, inflated from a merge layout in init. Each public
 * member forwards to the inner SearchQueryView, which is found lazily and without synchronization
 * on first use, so the layout must already be inflated.
 */
package com.lanvivan.app.share

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.children
import com.lanvivan.app.R
import com.lanvivan.app.views.SearchQueryView
import com.lanvivan.app.views.base.FloatingCardContainer
import com.lanvivan.common.android.runWhenLaidOut

class SearchUsersSearchView(
    context: Context,
    attributeSet: AttributeSet?
) : FloatingCardContainer(context, attributeSet) {

    private val searchView: SearchQueryView by lazy(LazyThreadSafetyMode.NONE) {
        // Among the children: a screen may give this view the same id.
        children.firstNotNullOf { it.findViewById<View>(R.id.searchView) } as SearchQueryView
    }

    init {
        // The merge layout attaches its views directly to this card, so the lazy searchView lookup
        // finds them among its children.
        inflate(context, R.layout.merge_search_users_search_view, this)
        setBackgroundResource(R.drawable.bg_search_view_elevated_card)
        elevation = resources.getDimension(R.dimen.search_view_elevation)
    }

    val text: String
        get() = searchView.getText()

    fun setQueryVisible(visible: Boolean) {
        searchView.setContextVisible(visible)
    }

    fun setQueryEnabled(enabled: Boolean) {
        searchView.setProgressVisible(enabled)
    }

    fun setFocusByDefault(focused: Boolean) {
        // The focus change is handed to runWhenLaidOut on the inner view rather than applied at
        // once.
        searchView.runWhenLaidOut { searchView.setInputFocused(focused) }
    }

    fun setHint(@StringRes hintId: Int) {
        searchView.setHint(hintId)
    }

    fun setOnSearchListener(listener: SearchQueryView.Listener) {
        searchView.listener = listener
    }
}
