/*
 * Suspends until Player2Activity.callCollectInfoIconState finishes with the given activity.
 */
package com.lanvivan.app.audio2.ui

internal suspend fun launchCollectInfoIconState(activity: Player2Activity) {
    Player2Activity.callCollectInfoIconState(activity)
}
