/*
 * Builds the intents for the paywall, a showcase topic and an image pick. Its start helpers catch
 * a missing handler; the plain form reports it to a callback, and the result forms drop it
 * silently.
 */
package com.lanvivan.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.lanvivan.common.ignore
import com.lanvivan.app.subscription.PaywallActivity
import com.lanvivan.app.subscription.PaywallInfo
import com.lanvivan.app.topics.AggregatedTopicActivity
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.ShowcaseNavigation

object IntentUtils {

    fun extrasAsString(intent: Intent?): String = intent?.extras.extrasAsString()

    /**
     * book may be null and is passed to the builder unchanged.
     */
    fun getPaywallIntent(context: Context, book: IBook?, fromMode: PaywallInfo.FromMode): Intent =
        PaywallActivity.IntentBuilder(context).setBook(book).setFromMode(fromMode).build()

    fun getShowcaseNavigationIntent(context: Context, navigation: ShowcaseNavigation): Intent =
        AggregatedTopicActivity.IntentBuilder(context).setNavigation(navigation).build()

    /**
     * Any app that serves image content can answer ACTION_GET_CONTENT; the picked uri comes back
     * through a result request.
     */
    fun getPickImageIntent(): Intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")

    /**
     * With no activity to handle the intent, onFailure runs (and the ...ForResult forms do
     * nothing) instead of a crash.
     */
    fun startActivitySafely(context: Context, intent: Intent, onFailure: () -> Unit = { }) {
        // Only ActivityNotFoundException is caught, so other failures, such as a
        // SecurityException, still propagate.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            onFailure()
        }
    }

    /**
     * The requestCode comes back in onActivityResult only if a handler was found.
     */
    fun startActivityForResultSafely(activity: Activity, intent: Intent, requestCode: Int) {
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            ignore()
        }
    }

    /**
     * The result returns to the fragment's own onActivityResult rather than the activity's.
     */
    fun startActivityForResultSafely(fragment: Fragment, intent: Intent, requestCode: Int) {
        try {
            fragment.startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            ignore()
        }
    }
}
