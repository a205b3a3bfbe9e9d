/*
 * Extension functions that report My Books list events to TrackingAdapter: one screen view, and
 * clicks on the grid, list and filter controls. Each click passes its control name together with
 * optional object type, id and screen parameters.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun MyMixedBooksListActivity.trackMyBooksListView(id: String?) = TrackingAdapter.trackScreen(screen = "my_books_list", id = id)

/**
 * Arguments are positional, so their order must match trackClick's control, type, id and screen.
 */
fun MyMixedBooksListActivity.trackGridViewClick(
        type: String? = null,
        id: String? = null,
        screen: ScreenParams? = null
) = TrackingAdapter.trackClick(
        "grid_view",
        type,
        id,
        screen
)

fun MyMixedBooksListActivity.trackListViewClick(
        type: String? = null,
        id: String? = null,
        screen: ScreenParams? = null
) = TrackingAdapter.trackClick(
        "list_view",
        type,
        id,
        screen
)

fun MyMixedBooksListActivity.trackFiltersClick(
        type: String? = null,
        id: String? = null,
        screen: ScreenParams? = null
) = TrackingAdapter.trackClick(
        "filters",
        type,
        id,
        screen
)
