/*
 * Turns links in a TextView's text into clickable spans that report the link text or URL to a
 * listener instead of opening it. Existing URL spans are replaced one at a time. Then every web
 * address that the platform pattern finds in the current text gets its own span. Each conversion
 * rewrites the view's text and sets the link movement method so that taps reach the spans.
 */
package com.lanvivan.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;

public class SpanClicks {


    public static void makeAllUrlsClickable(@NonNull TextView view, @NonNull UrlClickListener onClickListener) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(view.getText());
        URLSpan[] urls = ssb.getSpans(0, view.length(), URLSpan.class);

        for (int i = 0; i < urls.length; i++) {
            // Index 0 is passed each time because every call removes the first remaining URL span,
            // so the next call converts the next one.
            makeUrlClickable(view, 0, onClickListener);
        }

        // Matches run on the text after the URL spans were replaced.
        Matcher matcher = Patterns.WEB_URL.matcher(view.getText());
        while (matcher.find()) {
            makeUrlClickable(view, matcher.start(), matcher.end(), onClickListener);
        }
    }

    private static void makeUrlClickable(@NonNull TextView view, int linkIndex, @NonNull UrlClickListener onClickListener) {

        SpannableStringBuilder ssb = new SpannableStringBuilder(view.getText());
        URLSpan[] urls = ssb.getSpans(0, view.getText().length(), URLSpan.class);


        if (urls.length > linkIndex) {
            URLSpan span = urls[linkIndex];
            int end = ssb.getSpanEnd(span);
            int start = ssb.getSpanStart(span);
            int flags = ssb.getSpanFlags(span);
            ssb.removeSpan(span);
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onClickListener.onClick(span.getURL());
                }
            }, start, end, flags);
        }

        view.setText(ssb);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        // A zero highlight color leaves no visible highlight when a link is tapped.
        view.setHighlightColor(0);
    }

    private static void makeUrlClickable(@NonNull TextView view, int start, int end, @NonNull UrlClickListener onClickListener) {
        CharSequence text = view.getText();
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The URL is cut from the text that was captured when the span was made.
                onClickListener.onClick(text.toString().substring(start, end));
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);


        view.setText(ssb);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public interface UrlClickListener {
        void onClick(@NonNull String url);
    }
}
