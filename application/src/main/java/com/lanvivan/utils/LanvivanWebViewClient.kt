package com.lanvivan.utils

import android.app.Activity
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lanvivan.utils.DeeplinkUtils.DeeplinkType

/**
 * A web page of the service: its deep links open the app's own screens, other links load in place.
 * A page shown by a [ShareableWebContent] screen hands that screen its share links and the links
 * that lead off the service.
 */
class LanvivanWebViewClient(private val activity: Activity) : WebViewClient() {

    /** A screen showing a page of the service that shares, opens outside links and closes itself. */
    interface ShareableWebContent {
        fun close()
        fun openExternalLink(url: String)
        fun share(kind: String, value: String)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url
        val content = activity as? ShareableWebContent
        if (content != null && !UrlUtils.isLanvivanDeeplink(url) && !UrlUtils.isLanvivanWebUrl(url)) {
            content.openExternalLink(url.toString())
            return true
        }
        if (!UrlUtils.isLanvivanDeeplink(url)) return false
        if (content != null && DeeplinkType.fromAuthority(url.authority) == DeeplinkType.Share) {
            content.share(url.getQueryParameter(DeeplinkType.Share.KIND_PARAM_NAME).orEmpty(),
                url.getQueryParameter(DeeplinkType.Share.VALUE_PARAM_NAME).orEmpty())
            return true
        }
        activity.startActivity(Intent(Intent.ACTION_VIEW, url).setPackage(activity.packageName))
        return true
    }
}
