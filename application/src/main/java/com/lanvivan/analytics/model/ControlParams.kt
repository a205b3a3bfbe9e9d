/*
 * Describes a control event: optional screen, control name and target object.
 */
package com.lanvivan.analytics.model

import com.lanvivan.analytics.track.model.ScreenParams

data class ControlParams(
    val screenParams: ScreenParams?,
    val controlName: String,
    val objectType: String?,
    val objectId: String?
)
