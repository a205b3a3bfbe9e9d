package androidx.webkit;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for androidx.webkit's client (served only by Google's Maven): the framework's error
 * callback is handed on as a WebResourceErrorCompat.
 */
public class WebViewClientCompat extends WebViewClient {

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        onReceivedError(view, request, new WebResourceErrorCompat(error.getErrorCode(), error.getDescription()));
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceErrorCompat error) {
    }
}
