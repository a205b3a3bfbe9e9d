/*
 * Decides, when a book screen is closing, whether to open the follow-series prompt first. That
 * happens only when series info is enabled and the book's first genre has a uuid not yet recorded
 * as viewed. In every other case, including a null book, the activity finishes directly.
 */
package com.lanvivan.app.series

import android.app.Activity

import com.lanvivan.app.preferences.Preferences
import com.lanvivan.domain.model.IBook

object FollowSeriesHelper {

    fun showFollowOrFinish(activity: Activity, book: IBook?, seriesInfoEnabled: Boolean) {
        val seriesUuid = book?.genres?.firstOrNull()?.uuid
        if (seriesInfoEnabled && seriesUuid != null && seriesUuid !in Preferences.viewedSeriesUuidList) {
            // 10190 is the request code of the follow series screen
            FollowSeriesActivity.IntentBuilder(activity).setBook(book).startForResult(10190)
            return
        }
        activity.finish()
    }
}
