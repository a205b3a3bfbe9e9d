/*
 * A web view that loads a footnote page from the app's assets and sizes itself to fit its content.
 * show stores the anchor point and scale and starts the load. When loading stops, resizeToContent
 * asks the page script for its content height in dp, converts it to pixels and applies layout
 * params from FootnoteLayouts relative to the anchor. It then becomes visible and notifies the
 * listener. resize repeats only the sizing step and notifies no one.
 */
package com.lanvivan.app.reader.api;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.lanvivan.app.reader.webkit.BaseWebView;
import com.lanvivan.utils.Utils;

import org.androidannotations.annotations.UiThread;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;
import rx.functions.Action0;

public class FootnoteView extends BaseWebView {

    private PointF anchor;
    private float anchorScale;
    private Listener listener;

    public FootnoteView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Long presses are consumed and disabled, with no haptic feedback.
        setOnLongClickListener(v -> true);
        setLongClickable(false);
        setHapticFeedbackEnabled(false);

        setUIClient(new XWalkUIClient(this){
            @Override
            public boolean onConsoleMessage(XWalkView view, String message, int lineNumber, String sourceId, ConsoleMessageType messageType) {
                // Returning true swallows the page's console messages.
                return true;
            }

            @Override
            public void onPageLoadStarted(XWalkView view, String url) {
                super.onPageLoadStarted(view, url);
            }

            @UiThread
            @Override
            public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
                super.onPageLoadStopped(view, url, status);
                resizeToContent(() -> {
                    setVisibility(VISIBLE);
                    if (listener != null) {
                        listener.onShowRequested();
                    }
                });
            }
        });
    }

    public void show(String path, PointF anchor, float anchorScale) {
        this.anchor = anchor;
        this.anchorScale = anchorScale;
        load("file:///android_asset/", path);
    }

    public void resize() {
        resizeToContent(null);
    }

    private void resizeToContent(Action0 onComplete) {
        evaluateJavascript("footnoteJS.getContentHeight()", result -> {
            try {
                // Nothing happens before show has set an anchor. A non-numeric result is caught
                // and ignored, which leaves the size unchanged and onComplete uncalled; a result
                // of "120" is converted with dp2px as 120 dp.
                if (anchor != null) {
                    int height = (int) Utils.dp2px(getContext(), Integer.valueOf(result));
                    setLayoutParams(FootnoteLayouts.layoutParams(this, anchor, height, anchorScale));
                    if (onComplete != null) {
                        onComplete.call();
                    }
                }
            } catch (NumberFormatException e) {
                /* ignore */
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onShowRequested ();
    }
}
