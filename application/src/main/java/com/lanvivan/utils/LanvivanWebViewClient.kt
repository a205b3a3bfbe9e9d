package com.lanvivan.utils

import android.app.Activity
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** A web page of the service: its deep links open the app's own screens, other links load in place. */
class LanvivanWebViewClient(private val activity: Activity) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (!UrlUtils.isLanvivanDeeplink(request.url)) return false
        activity.startActivity(Intent(Intent.ACTION_VIEW, request.url).setPackage(activity.packageName))
        return true
    }
}
