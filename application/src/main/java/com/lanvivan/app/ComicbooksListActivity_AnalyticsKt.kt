/*
 * Screen-view reporting for ComicbooksListActivity. Each extension sends one fixed screen name to
 * TrackingAdapter.trackScreen, using the activity's screenId as the id unless the caller passes
 * another.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter

/**
 * trackAuthorRole chooses among the four author names by role. trackScreen picks the rest by list
 * kind.
 */
fun ComicbooksListActivity.trackAuthorComics(id: String? = screenId) = TrackingAdapter.trackScreen("author_comics", id)

fun ComicbooksListActivity.trackAuthorIllustrator(id: String? = screenId) = TrackingAdapter.trackScreen("author_illustrator", id)

fun ComicbooksListActivity.trackAuthorPublisher(id: String? = screenId) = TrackingAdapter.trackScreen("author_publisher", id)

fun ComicbooksListActivity.trackAuthorTranslator(id: String? = screenId) = TrackingAdapter.trackScreen("author_translator", id)

fun ComicbooksListActivity.trackComicRelated(id: String? = screenId) = TrackingAdapter.trackScreen("comic_related", id)

fun ComicbooksListActivity.trackComicbookPublisher(id: String? = screenId) = TrackingAdapter.trackScreen("comicbook_publisher", id)

fun ComicbooksListActivity.trackInThisSeries(id: String? = screenId) = TrackingAdapter.trackScreen("in_this_series", id)

fun ComicbooksListActivity.trackShowcaseComics(id: String? = screenId) = TrackingAdapter.trackScreen("showcase_comics", id)
