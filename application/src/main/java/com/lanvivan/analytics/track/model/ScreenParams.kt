/*
 * Screen name with an optional id, passed to tracking code.
 */
package com.lanvivan.analytics.track.model

data class ScreenParams(val screen: String, val id: String? = null)
