/*
 * Opens a URL in a Custom Tab and waits for a result, started from an Activity or a Fragment. Both
 * entry points ignore null or blank URLs, build the intent with prepareBrowserIntent, and log
 * failures instead of throwing them. prepareBrowserIntent colours the toolbar with the subclass's
 * getToolbarColor resource. It then appends an xba=a query parameter, URL-decodes the result and
 * sets it as the intent's data after UrlUtils.ensureScheme.
 */
package com.lanvivan.common.android

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.ColorRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.lanvivan.common.logger.Logger
import java.net.URLDecoder

abstract class AbsBrowserHelper {

    companion object {
        private const val TAG = "BrowserUtils"
    }

    fun openBrowserForResult(
        activity: Activity,
        url: String?,
        requestCode: Int
    ) {
        if (!url.isNullOrBlank()) {
            try {
                activity.startActivityForResult(prepareBrowserIntent(activity, url), requestCode)
            } catch (e: ActivityNotFoundException) {
                val priority = Logger.Priority.ERROR
                // The error is logged only when ERROR meets the Logger's current minimum priority;
                // otherwise it is silently dropped.
                if (priority >= Logger.getMinPriority()) {
                    Logger.log(priority, TAG, "Unable to open browser, url = $url", e)
                }
            }
        }
    }

    open fun prepareBrowserIntent(context: Context, url: String): Intent {

        val tabBuilder = CustomTabsIntent.Builder()
            .setToolbarColor(
                ContextCompat.getColor(
                    context,
                    getToolbarColor()
                )
            )

        val customTabsIntent = tabBuilder.build()

        // Uses & when a query already exists: "a.com/p?x=1" becomes "a.com/p?x=1&xba=a", while
        // "a.com/p" becomes "a.com/p?xba=a".
        val queryedUrl: String = if (url.contains("?")) {
            "$url&xba=a"
        } else {
            "$url?xba=a"
        }

        // Decoding runs on the whole URL after the parameter is added, so "a%20b+c" becomes "a b
        // c" before Uri.parse.
        val decodedUrl = try {
            URLDecoder.decode(queryedUrl, "UTF-8")
        } catch (e: Exception) {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.getMinPriority()) {
                Logger.log(priority, TAG, "Unsupported encoding", e)
            }
            // A malformed percent sequence, or an unsupported encoding, falls back to the undecoded
            // URL so the tab still opens.
            queryedUrl
        }

        customTabsIntent.intent.setData(Uri.parse(UrlUtils.ensureScheme(decodedUrl)))
        return customTabsIntent.intent
    }

    fun openBrowserForResult(
        fragment: Fragment,
        url: String?,
        requestCode: Int
    ) {
        if (!url.isNullOrBlank()) {
            try {
                // requireActivity throws IllegalStateException when the fragment is not attached;
                // the catch below logs that exception's message.
                val activity = fragment.requireActivity()

                fragment.startActivityForResult(prepareBrowserIntent(activity, url), requestCode)
            } catch (e: NullPointerException) {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.getMinPriority()) {
                    Logger.log(priority, TAG, "Activity not found!", e)
                }
            } catch (e: IllegalStateException) {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.getMinPriority()) {
                    Logger.log(priority, TAG, e.message.toString(), e)
                }
            } catch (e: ActivityNotFoundException) {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.getMinPriority()) {
                    Logger.log(priority, TAG, "Unable to open browser, url = $url", e)
                }
            }
        }
    }

    @ColorRes
    abstract fun getToolbarColor(): Int
}
