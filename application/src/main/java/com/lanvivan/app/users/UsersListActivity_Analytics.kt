/*
 * Reports each users-list screen to TrackingAdapter under a fixed screen name, one function per
 * list kind as chosen by UsersListActivity.trackKindScreen. Every function takes the id to report,
 * defaulting to the activity's screen id; since getScreenId already returns String?, the toString
 * call leaves the value unchanged and a null id stays null.
 */
package com.lanvivan.app.users

import com.lanvivan.analytics.track.TrackingAdapter

/**
 * MY_FOLLOWING and FOLLOWING report separate names, my_following and user_following, so the MY_
 * kinds are counted apart from the plain ones.
 */
internal fun UsersListActivity.trackMyFollowing(id: String? = getScreenId()?.toString()) =
        TrackingAdapter.trackScreen("my_following", id)

internal fun UsersListActivity.trackUserFollowing(id: String? = getScreenId()?.toString()) =
        TrackingAdapter.trackScreen("user_following", id)

internal fun UsersListActivity.trackMyFollowers(id: String? = getScreenId()?.toString()) =
        TrackingAdapter.trackScreen("my_followers", id)

internal fun UsersListActivity.trackUserFollowers(id: String? = getScreenId()?.toString()) =
        TrackingAdapter.trackScreen("user_followers", id)

internal fun UsersListActivity.trackAudiobookUsers(id: String? = getScreenId()?.toString()) =
        TrackingAdapter.trackScreen("audiobook_users", id)

/**
 * trackKindScreen calls this for BOOKSHELF_POST_READERS.
 */
internal fun UsersListActivity.trackShelfPostBookAdded(id: String? = getScreenId()?.toString()) =
        TrackingAdapter.trackScreen("shelf_post_book_added", id)

internal fun UsersListActivity.trackShelfFollowers(id: String? = getScreenId()?.toString()) =
        TrackingAdapter.trackScreen("shelf_followers", id)

internal fun UsersListActivity.trackSeriesFollowers(id: String? = getScreenId()?.toString()) =
        TrackingAdapter.trackScreen("series_followers", id)

internal fun UsersListActivity.trackNotificationUsers(id: String? = getScreenId()?.toString()) =
        TrackingAdapter.trackScreen("notification_users", id)

internal fun UsersListActivity.trackQuoteLikes(id: String? = getScreenId()?.toString()) =
        TrackingAdapter.trackScreen("quote_likes", id)

internal fun UsersListActivity.trackImpressionLikes(id: String? = getScreenId()?.toString()) =
        TrackingAdapter.trackScreen("impression_likes", id)

internal fun UsersListActivity.trackCommentLikes(id: String? = getScreenId()?.toString()) =
        TrackingAdapter.trackScreen("comment_likes", id)

internal fun UsersListActivity.trackShelfPostLikes(id: String? = getScreenId()?.toString()) =
        TrackingAdapter.trackScreen("shelf_post_likes", id)

/**
 * This and trackComicsUsers are public rather than internal, so code outside the module can call
 * them too.
 */
fun UsersListActivity.trackBookUsers(id: String? = getScreenId()?.toString()) =
        TrackingAdapter.trackScreen("book_users", id)

fun UsersListActivity.trackComicsUsers(id: String? = getScreenId()?.toString()) =
        TrackingAdapter.trackScreen("comics_users", id)
