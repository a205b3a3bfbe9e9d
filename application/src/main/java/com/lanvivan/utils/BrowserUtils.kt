/*
 * Opens web pages in a browser. Each opener builds a url, gets an intent from
 * prepareBrowserIntent, which is overridden here to attach app headers for the service's own
 * pages, and passes it to IntentUtils.startActivitySafely with a lambda that logs the url at ERROR
 * priority. Only openBrowser filters its input; the other openers use fixed or generated urls.
 */
package com.lanvivan.utils

import android.content.Context
import android.content.Intent
import android.provider.Browser
import androidx.annotation.ColorRes
import com.lanvivan.R
import com.lanvivan.common.android.AbsBrowserHelper
import com.lanvivan.common.android.pairListToBundle
import com.lanvivan.common.logger.Logger
import java.net.URLEncoder

object BrowserUtils : AbsBrowserHelper() {

    private const val TAG = "BrowserUtils"

    /**
     * Header name and value pairs that pairListToBundle turns into a Bundle sent as
     * Browser.EXTRA_HEADERS.
     */
    val LANVIVAN_WEB_HEADERS = listOf(
            "X-Lanvivan-App" to "1"
    )

    @ColorRes
    override fun getToolbarColor(): Int = R.color.white

    fun openBrowser(context: Context, url: String?) {
        // Null, empty or whitespace-only urls return here with no intent and no log.
        if (url.isNullOrBlank()) {
            return
        }
        // Only urls of the service's own site are opened
        if (!url.contains("pagereader", true)) {
            // The test is a case-insensitive substring match on the whole url, so a url containing
            // "PageReader" anywhere passes, and any other url returns here with no log.
            return
        }

        val intent = prepareBrowserIntent(context, url)
        IntentUtils.startActivitySafely(context, intent) {
            val priority = Logger.Priority.ERROR
            // The message string is built only when ERROR is at or above Logger.minPriority.
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "Unable to open browser, url = $url", null)
            }
        }
    }

    fun openBrowserWithSearch(context: Context, query: String) {
        // The query is form-encoded as UTF-8, so "war and peace" becomes q=war+and+peace.
        val googleUrl = "google.com/search?q=${URLEncoder.encode(query, "UTF-8")}"
        val intent = prepareBrowserIntent(context, googleUrl)
        IntentUtils.startActivitySafely(context, intent) {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "Unable to open browser, url = $googleUrl", null)
            }
        }
    }

    fun openBrowserWithTermOfService(context: Context) {
        // Fixed url whose fragment selects the agreement section, as privacy_policy does in the
        // next opener.
        val url = "https://pagereader.example/about/legal#agreement"
        val intent = prepareBrowserIntent(context, url)
        IntentUtils.startActivitySafely(context, intent) {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "Unable to open browser, url = $url", null)
            }
        }
    }

    fun openBrowserWithPolicy(context: Context) {
        val url = "https://pagereader.example/about/legal#privacy_policy"
        val intent = prepareBrowserIntent(context, url)
        IntentUtils.startActivitySafely(context, intent) {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "Unable to open browser, url = $url", null)
            }
        }
    }

    /**
     * All four openers in this object call this override, so the header rule applies to each of
     * them.
     */
    override fun prepareBrowserIntent(context: Context, url: String): Intent {
        // The service's own web pages get the app headers
        return super.prepareBrowserIntent(context, url).apply {
            // Headers are added only when the intent has data and UrlUtils.isLanvivanWebUrl
            // accepts it. Other urls get no extra headers.
            data?.let { if (UrlUtils.isLanvivanWebUrl(it)) putExtra(Browser.EXTRA_HEADERS, pairListToBundle(LANVIVAN_WEB_HEADERS)) }
        }
    }
}
