/*
 * Suspends until Player2Activity.callCollectSpeed finishes with the given activity.
 */
package com.lanvivan.app.audio2.ui

internal suspend fun launchCollectSpeed(activity: Player2Activity) {
    Player2Activity.callCollectSpeed(activity)
}
