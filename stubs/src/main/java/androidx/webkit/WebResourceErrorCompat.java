package androidx.webkit;

/** Part of the androidx.webkit stand-in (see WebViewClientCompat): a page's load error. */
public class WebResourceErrorCompat {
    private final int errorCode;
    private final CharSequence description;

    WebResourceErrorCompat(int errorCode, CharSequence description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    @Override
    public String toString() {
        return errorCode + ": " + description;
    }
}
