/*
 * Three click reporters for UserListItem, each sending a fixed event name to TrackingAdapter; by
 * default the type is "user", the id is the bound user's id (null before bind) and no screen is
 * given.
 */
package com.lanvivan.app.views

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun UserListItem.trackListItem(type: String? = "user", id: String? = defaultAnalyticsId?.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("list_item", type, id, screen)
}

fun UserListItem.trackListItemAdd(type: String? = "user", id: String? = defaultAnalyticsId?.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("list_item_add", type, id, screen)
}

fun UserListItem.trackListItemAvatar(type: String? = "user", id: String? = defaultAnalyticsId?.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("list_item_avatar", type, id, screen)
}
