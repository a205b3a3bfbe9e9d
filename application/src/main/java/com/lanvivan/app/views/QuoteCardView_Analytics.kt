/*
 * Records clicks on a quote card's author or text by calling TrackingAdapter.trackClick with a
 * fixed event name plus the optional type, id and screen.
 */
package com.lanvivan.app.views

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun QuoteCardView.trackQuoteAuthor(type: String? = null, id: String? = null, screen : ScreenParams? = null) {
  TrackingAdapter.trackClick("quote_author", type, id, screen)
}

fun QuoteCardView.trackQuoteText(type: String? = null, id: String? = null, screen : ScreenParams? = null) {
  TrackingAdapter.trackClick("quote_text", type, id, screen)
}
