/*
 * Screen-tracking extensions for AggregatedTopicActivity, each sending a fixed screen name to
 * TrackingAdapter.trackScreen together with an id. The id defaults to the activity's
 * navigationUuid, so it is null when the screen was opened without a navigation, unless the caller
 * passes an id.
 */
package com.lanvivan.app.topics

import com.lanvivan.analytics.track.TrackingAdapter

fun AggregatedTopicActivity.trackSubtopicAudiobooks(id: String? = navigationUuid) = TrackingAdapter.trackScreen("subtopic_audiobooks", id)

fun AggregatedTopicActivity.trackSubtopicBooks(id: String? = navigationUuid) = TrackingAdapter.trackScreen("subtopic_books", id)

fun AggregatedTopicActivity.trackSubtopicComics(id: String? = navigationUuid) = TrackingAdapter.trackScreen("subtopic_comics", id)

fun AggregatedTopicActivity.trackSubtopic(id: String? = navigationUuid) = TrackingAdapter.trackScreen("subtopic", id)

fun AggregatedTopicActivity.trackTopicAudiobooks(id: String? = navigationUuid) = TrackingAdapter.trackScreen("topic_audiobooks", id)

fun AggregatedTopicActivity.trackTopicBooks(id: String? = navigationUuid) = TrackingAdapter.trackScreen("topic_books", id)

fun AggregatedTopicActivity.trackTopicComics(id: String? = navigationUuid) = TrackingAdapter.trackScreen("topic_comics", id)

fun AggregatedTopicActivity.trackTopic(id: String? = navigationUuid) = TrackingAdapter.trackScreen("topic", id)
