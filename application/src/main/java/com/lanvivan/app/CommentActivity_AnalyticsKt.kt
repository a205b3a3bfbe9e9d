/*
 * Reports the comment screen, using the given comment uuid as id.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter

fun CommentActivity.trackComment(id: String?) = TrackingAdapter.trackScreen("comment", id)
