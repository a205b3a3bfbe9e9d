/*
 * Turns a popular-search deep link into a tracking type and id. getPopularSearchTrackingParams
 * checks that the link has an authority and is a Lanvivan deep link. It then maps the link's
 * DeeplinkType to a type label and takes the id from a query parameter or a helper. When either
 * value is null, it reports type "deeplink" with the full link string instead.
 */
package com.lanvivan.utils

import android.net.Uri

import com.lanvivan.utils.DeeplinkUtils.DeeplinkType

object TrackingUtils {
    const val ERROR_SEARCH_TRACKING_TYPE = "deeplink"


    fun getPopularSearchTrackingParams(deepLink: Uri): TrackingParams {
        val (trackingType, trackingId) = run {
            // Links with no authority, or links that are not Lanvivan deep links, skip the mapping
            // and report the fallback.
            if (
                deepLink.authority.isNullOrEmpty() ||
                !UrlUtils.isLanvivanDeeplink(deepLink)
            ) {
                return@run Pair(null, null)
            }

            // Read once up front and reused as the id by most entity branches; a null here sends
            // those branches to the fallback.
            val returnDeeplink = deepLink.firstQueryParameterOrNull()
            val type = DeeplinkType.fromAuthority(deepLink.authority)

            when (type) {
                DeeplinkType.Topic -> {
                    // String.toBoolean is true only for "true" in any case, so is_subtopic=1
                    // yields false and the topic is tracked as showcase_topic.
                    val isSubtopic = deepLink.getQueryParameter("is_subtopic")?.toBoolean()

                    val id = deepLink.getQueryParameter("uuid")
                    // Both uuid and is_subtopic must be present; otherwise the topic is tracked as
                    // a suggestion by its title, e.g. ?title=Poetry gives ("suggestion",
                    // "Poetry"), and a missing title ends in the fallback.
                    return@run if (id != null && isSubtopic != null) {
                        Pair(if (isSubtopic) "subtopic" else "showcase_topic", id)
                    } else {
                        Pair("suggestion", deepLink.getQueryParameter("title"))
                    }
                }

                DeeplinkType.Search -> {
                    return@run Pair("suggestion", deepLink.getQueryParameter("query"))
                }

                DeeplinkType.Book -> {
                    return@run Pair("book", deepLink.getBookUuid())
                }

                DeeplinkType.User -> {
                    return@run Pair("user", returnDeeplink)
                }

                DeeplinkType.Audiobook -> {
                    return@run Pair("audiobook", returnDeeplink)
                }

                DeeplinkType.Comicbook -> {
                    return@run Pair("comicbook", returnDeeplink)
                }

                DeeplinkType.Quote -> {
                    return@run Pair("quote", returnDeeplink)
                }

                DeeplinkType.Bookshelf -> {
                    return@run Pair("shelf", returnDeeplink)
                }

                DeeplinkType.BookshelfDocument -> {
                    return@run Pair("shelf_post", returnDeeplink)
                }

                DeeplinkType.Impression -> {
                    return@run Pair("impression", returnDeeplink)
                }

                DeeplinkType.Author -> {
                    return@run Pair("author", returnDeeplink)
                }

                DeeplinkType.Showcase -> {
                    // An empty id is still non-null, so showcase links are not reported through
                    // the fallback.
                    return@run Pair("showcase", "")
                }

                else -> {
                    // Deep link types not listed above produce the fallback.
                    return@run Pair(null, null)
                }
            }
        }

        // Falls back to the whole deep link when either part is missing
        return if (trackingType == null || trackingId == null) {
            TrackingParams(
                type = ERROR_SEARCH_TRACKING_TYPE,
                id = deepLink.toString(),
            )
        } else {
            TrackingParams(
                type = trackingType,
                id = trackingId,
            )
        }
    }

    data class TrackingParams(
        val type: String,
        val id: String,
    )
}
