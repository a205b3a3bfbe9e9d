package com.lanvivan.analytics.tracker

import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.model.ControlParams
import com.lanvivan.analytics.track.model.ScreenParams
import com.lanvivan.common.nullIfEmptyString

/**
 * Tracker for UI controls event.
 */
object ControlTracker {

    private fun sendControl(params: ControlParams) = Analytics.trackControl(params)

    /**
     * Track screen control.
     *
     * @param control name of control
     * @param objectType type of the object the control relates to
     * @param objectId id of the object the control relates to
     * @param screenParams the screen that contain the control, currentScreen is used if null
     */
    fun trackControl(control: String, objectType: String?, objectId: String?, screenParams: ScreenParams?) {
        // Falls back to the last screen sent through ScreenTracker. The location stays null if no
        // screen has been tracked yet.
        val location = screenParams ?: ScreenTracker.currentScreen

        // Null type or id stay null through the safe calls. Non-null values pass through
        // nullIfEmptyString first.
        val params = ControlParams(location, control, objectType?.nullIfEmptyString(), objectId?.nullIfEmptyString())
        sendControl(params)
    }
}
