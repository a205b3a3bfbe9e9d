/*
 * Shows an alert dialog with a title, an OK button that dismisses it, and a WebView body built
 * from one string. When isHtml is true, the string is rendered as UTF-8 HTML markup; otherwise it
 * is loaded as a URL.
 */
package com.lanvivan.dialogs

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.annotation.StringRes
import com.lanvivan.R

object WebDialog {
    fun show(context: Context, @StringRes titleRes: Int, data: String, isHtml: Boolean) {
        AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setView(createWebView(context, data, isHtml))
                .setPositiveButton(R.string.common_ok) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                .show()
    }

    private fun createWebView(context: Context, data: String, isHtml: Boolean): View {
        return WebView(context).apply {
            settings.javaScriptEnabled = true
            if (isHtml) {
                loadDataWithBaseURL("", data, "text/html", "UTF-8", "")
            } else {
                loadUrl(data)
            }
        }
    }
}
