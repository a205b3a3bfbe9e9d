/*
 * Lists the push notification groups the user has disabled; the companion constants name the known
 * group keys.
 */
package com.lanvivan.data.remote.results

data class PushSettingsResult(val disabledPushNotifications: List<String>) : Result() {
    companion object {
        const val GROUP_REPLIES = "replies"
        const val GROUP_LIKES = "likes"
        const val GROUP_BOOKSHELVES = "bookshelves"
        const val GROUP_NEWS = "news"
    }
}
