/*
 * Runs Sign in with Apple in a full-screen dialog holding a WebView and reports to the callback it
 * was built with. startAuth stores a random state and opens the authorize URL through
 * showAuthDialog, which keeps the dialog in appleDialog. The inner AppleWebViewClient signals
 * content ready when the authorize page finishes loading. When the redirect URL finishes, it reads
 * the page's `response` value by JavaScript, checks the state, extracts the code and closes the
 * dialog on success or failure.
 */
package com.lanvivan.auth.social

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDialog
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat
import com.lanvivan.app.Lanvivan
import com.lanvivan.common.logger.Logger
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

internal class AppleAuthManager(callback: SocialNetworkAuthManager.ResultCallback) : SocialNetworkAuthManager(callback) {
    private lateinit var appleDialog: Dialog
    /**
     * Holds the state sent with the current authorize request, and parseCode rejects a response
     * whose state differs. It stays null until startAuth runs.
     */
    private var expectedState: String? = null

    override fun startAuth(activity: Activity) {
        val state = UUID.randomUUID().toString()
        expectedState = state
        // response_mode=form_post makes the result come back as a POST to the redirect URL, and
        // onPageFinished then reads the page that loads there.
        showAuthDialog(
                activity,
                "https://appleid.apple.com/auth/authorize?client_id=${Lanvivan.getAppleClientId()}&redirect_uri=${Lanvivan.getAppleRedirectUrl()}" +
                        "&response_type=code&scope=name%20email&response_mode=form_post&state=$state"
        )
    }

    /**
     * JavaScript must stay on, since onPageFinished reads the result with evaluateJavascript. The
     * dialog is stored in appleDialog before it is shown, and handleResponse dismisses that field,
     * so this must run before any response is handled.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun showAuthDialog(context: Context, url: String) {
        val appleWebView = WebView(context)
        appleWebView.isVerticalScrollBarEnabled = false
        appleWebView.isHorizontalScrollBarEnabled = false
        appleWebView.webViewClient = AppleWebViewClient()
        appleWebView.settings.javaScriptEnabled = true
        appleWebView.loadUrl(url)
        val authDialog = AppCompatDialog(context)
        authDialog.setContentView(appleWebView)
        val window = authDialog.window
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        appleDialog = authDialog
        authDialog.show()
    }

    /**
     * The Apple flow runs inside the dialog's WebView rather than a launched activity, so there is
     * no activity result to handle.
     */
    override fun onActivityResult(
            activity: Activity,
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
    }

    inner class AppleWebViewClient : WebViewClientCompat() {
        /**
         * The value arrives JSON-encoded from evaluateJavascript, so an undefined or null
         * `response` on the page shows up as the text "null".
         */
        private fun parseCode(response: String): String {
            if (response == "null") {
                throw JSONException("Response is null")
            }
            // The response must be a JSON object with a "code" field; a "state" field, where the
            // page gives one, must equal the state sent. A missing code or a different state also
            // throws JSONException.
            val json = JSONObject(response)
            if (json.has("state") && json.getString("state") != expectedState) {
                throw JSONException("State does not match")
            }
            return json.getString("code")
        }

        /**
         * Both outcomes close the dialog. A parsed code goes to onSuccess as authToken, together
         * with the Apple client id. Any JSONException from parseCode is logged and becomes a
         * FAILED error.
         */
        private fun handleResponse(webViewClient: AppleWebViewClient, appleManager: AppleAuthManager, url: String?, response: String?) {
            try {
                val code = webViewClient.parseCode(response!!)
                appleManager.callback.onSuccess(
                        SocialAuthResult(
                                authToken = code,
                                appleIdentifier = Lanvivan.getAppleClientId()
                        )
                )
                appleManager.appleDialog.dismiss()
            } catch (e: JSONException) {
                // The priority is compared with Logger.minPriority first, so the message is only
                // built when it will be logged, and the other log calls here do the same.
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, logTag, "View action not found for URI: $url", e)
                }
                appleManager.callback.onFailure(SocialAuthError.create(SocialAuthError.Type.FAILED))
                appleManager.appleDialog.dismiss()
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, logTag, "onPageStarted: url = $url", null)
            }
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, logTag, "onPageFinished, url = $url", null)
            }
            super.onPageFinished(view, url)
            // The authorize page finishing means the sign-in form is showing, so the callback is
            // told content is ready each time such a page finishes loading.
            if( (url?.startsWith("https://appleid.apple.com/auth/authorize") == true)) {
                callback.onContentReady()
            }

            // Reaching the redirect URL means Apple has posted back. The script returns the page's
            // global `response` value, which the result callback hands to handleResponse.
            if (url?.startsWith(Lanvivan.getAppleRedirectUrl()) == true) {
                view?.evaluateJavascript("(function() { return response; })();") { response ->
                    handleResponse(this, this@AppleAuthManager, url, response)
                }
            }
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceErrorCompat) {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, logTag, "onReceivedError, request = $request, error = $error", null)
            }
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, logTag, "onReceivedHttpError, request = $request, errorResponse = ${errorResponse.data}", null)
            }
            super.onReceivedHttpError(view, request, errorResponse)
        }
    }

    companion object {
        private val logTag = AppleAuthManager::class.java.simpleName
    }
}
