package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lanvivan.app.R
import com.lanvivan.app.views.NavigationItemView.Kind.*
import com.lanvivan.common.android.setViewOnClick

class ProfileNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Lazy because property initializers run before init inflates the layout, so an eager
     * findViewById here would not find the child views. NONE skips locking and assumes
     * single-threaded access.
     */
    private val added by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.added) as NavigationItemView }
    private val series by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.series) as NavigationItemView }
    private val impressions by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.impressions) as NavigationItemView }
    private val quotes by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.quotes) as NavigationItemView }
    private val finished by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.finished) as NavigationItemView }
    private val allBooks by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.all_books) as NavigationItemView }
    private val userAuthors by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.user_authors) as NavigationItemView }
    private val shelves by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.shelves) as NavigationItemView }
    private val followedShelves by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.followed_shelves) as NavigationItemView }

    var onItemClickListener: ((NavigationItemView.Kind) -> Unit)? = null
    var myself: Boolean = false
        set(value) {
            field = value
            // Only the authors item depends on whose profile this is.
            userAuthors.isEnabled = field
        }

    init {
        // Spans the parent's width and sizes its height to the inflated content.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.view_profile_navigation, this)
        setViewOnClick(R.id.added, ::onItemClick)
        setViewOnClick(R.id.impressions, ::onItemClick)
        setViewOnClick(R.id.quotes, ::onItemClick)
        setViewOnClick(R.id.finished, ::onItemClick)
        setViewOnClick(R.id.all_books, ::onItemClick)
        setViewOnClick(R.id.series, ::onItemClick)
        setViewOnClick(R.id.shelves, ::onItemClick)
        setViewOnClick(R.id.followed_shelves, ::onItemClick)
        setViewOnClick(R.id.user_authors, ::onItemClick)
    }

    // Item name reported to analytics for the clicked section
    private fun analyticsKey(kind: NavigationItemView.Kind) = when (kind) {
        // ADDED is reported as "not_finished", not "added".
        ADDED -> "not_finished"
        FINISHED -> "finished"
        ALL_BOOKS -> "all"
        SERIES -> "series"
        IMPRESSIONS -> "impressions"
        QUOTES -> "quotes"
        AUTHORS -> "authors"
        MY_SHELVES -> "shelves"
        FOLLOWED_SHELVES -> "followed_shelves"
    }

    // List name reported to analytics, depending on whether the profile is the current user's own
    private fun analyticsListKey(kind: NavigationItemView.Kind, isMyself: Boolean) = when (kind) {
        // These three sections share one list name and differ only by the item name.
        ADDED, FINISHED, ALL_BOOKS ->
            if (isMyself) "my_books_list" else "user_books"
        SERIES ->
            if (isMyself) "my_series" else "user_series"
        IMPRESSIONS ->
            if (isMyself) "my_impressions" else "user_impressions"
        QUOTES ->
            if (isMyself) "my_quotes" else "user_quotes"
        MY_SHELVES ->
            if (isMyself) "my_shelves" else "user_shelves"
        FOLLOWED_SHELVES ->
            if (isMyself) "followed_shelves" else "user_shelves"
        AUTHORS ->
            if (isMyself) "my_authors" else "user_authors"
    }

    /**
     * Only the views registered in init lead here, and each is cast to NavigationItemView. The
     * list name uses the value of myself at click time. Analytics are sent before the listener
     * runs, even when no listener is set.
     */
    fun onItemClick(v: View) {
        (v as NavigationItemView).kind.also {
            trackListItemEvent(
                type = analyticsListKey(it, myself),
                id = analyticsKey(it)
            )
            onItemClickListener?.invoke(it)
        }
    }

    fun setCounters(counters: Counters) {
        added.updateCount(counters.added)
        // Series and followed shelves also take a flag for new items.
        series.updateCount(counters.series.count, counters.series.hasNew)
        impressions.updateCount(counters.impressions)
        quotes.updateCount(counters.quotes)
        finished.updateCount(counters.finished)
        allBooks.updateCount(counters.all)
        userAuthors.updateCount(counters.userAuthors)
        followedShelves.updateCount(counters.followingShelves.count, counters.followingShelves.hasNew)
        shelves.updateCount(counters.myShelves)
    }

    data class Counters(
        val added: Int,
        val impressions: Int,
        val quotes: Int,
        val finished: Int,
        val all: Int,
        val series: Counter,
        val userAuthors: Int,
        val myShelves: Int,
        val followingShelves: Counter
    ) {
        data class Counter(val count: Int, val hasNew: Boolean)

        /**
         * Relies on data class equality with empty, so any nonzero count or any hasNew set to true
         * makes this false.
         */
        val isEmpty: Boolean get() = this == empty
    }

    class ViewHolder(profileNavigationView: ProfileNavigationView) : BaseViewHolder<ProfileNavigationView>(profileNavigationView)

    companion object {
        val empty = Counters(0, 0, 0, 0, 0, Counters.Counter(0, false), 0, 0, Counters.Counter(0, false))
    }
}
