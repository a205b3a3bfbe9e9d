/*
 * Describes an error: optional screen, internal message and required client message.
 */
package com.lanvivan.analytics.model

import com.lanvivan.analytics.track.model.ScreenParams

data class ErrorParams(
    val screenParams: ScreenParams?,
    val internalMessage: String?,
    val clientMessage: String,
)
