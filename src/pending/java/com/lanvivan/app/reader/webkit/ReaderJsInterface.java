/*
 * Receives calls from the reader's JavaScript page and forwards them to a JsCallbacks receiver.
 * Each exposed method takes one string argument; where it carries data, the JSON is parsed with
 * Gson into one of the webkit types and the needed values are passed on, otherwise the argument is
 * ignored. Element taps are sorted into image, footnote, link or marker callbacks. Rendering,
 * page, selection and marker signals map one to one onto the callback methods ending in 2.
 */
package com.lanvivan.app.reader.webkit;

import android.graphics.RectF;

import com.lanvivan.app.reader.webkit.types.ElementInfo;
import com.lanvivan.app.reader.webkit.types.FootnoteInfo;
import com.lanvivan.app.reader.webkit.types.HighlightInfo;
import com.lanvivan.app.reader.webkit.types.ImageInfo;
import com.lanvivan.app.reader.webkit.types.PageInfo;
import com.lanvivan.app.reader.webkit.types.SelectionInfo;
import com.google.gson.GsonBuilder;

import org.xwalk.core.JavascriptInterface;

/**
 * JavaScript APIs that are available for client page.
 * Only methods annotated with {@link org.xwalk.core.JavascriptInterface} are available.
 * Arguments arrive as JSON strings and are parsed here.
 */
class ReaderJsInterface {

    /**
     * Receiver of the parsed bridge calls, implemented by ReaderWebView; this class calls its
     * methods directly, without switching threads.
     */
    public interface JsCallbacks {
        void onReaderReady2();

        void onPageShown2(int pageIndex, double progress, float offset, String cfi);

        void onRenderStarted2();

        void onRenderEnded2(int pagesCount, float contentWidth, float documentHeight);

        void onImageTapped(String url, RectF position);

        void onFootnoteTapped(String content, RectF position);

        void onMarkerTapped(String uuid);

        void onLinkTapped(String href);

        void onSelectionCreated2(SelectionInfo selection);

        void onSelectionRemoved2();

        void onSelectionHandled2(String text, String cfi);

        void onMarkersAdded2();

        void onMarkersRemoved2();
    }

    /**
     * Set once in the constructor; every bridge method forwards to it.
     */
    private final JsCallbacks callbacks;

    public ReaderJsInterface(JsCallbacks javascriptCallbacks) {
        this.callbacks = javascriptCallbacks;
    }

    //
    // Rendering callbacks
    //
    @JavascriptInterface
    public void onReaderReady(String argument) {
        // The JSON argument is ignored here and in the other signal-only methods, where the call
        // itself is the message.
        callbacks.onReaderReady2();
    }

    @JavascriptInterface
    public void onRenderStarted(String argument) {
        callbacks.onRenderStarted2();
    }

    @JavascriptInterface
    public void onRenderEnded(String argument) {
        // A new Gson is built on each call; the payload must include pageSize, whose width and
        // height become contentWidth and documentHeight.
        PageInfo pi = new GsonBuilder().create().fromJson(argument, PageInfo.class);
        callbacks.onRenderEnded2(pi.getPagesCount(), pi.getPageSize().getWidth(), pi.getPageSize().getHeight());
    }

    @JavascriptInterface
    public void onPageShown(String argument) {
        // pageNumber becomes the page index, and the chapter id field is passed on as the cfi
        // argument of onPageShown2.
        PageInfo pi = new GsonBuilder().create().fromJson(argument, PageInfo.class);
        callbacks.onPageShown2(pi.getPageNumber(), pi.getProgress(), pi.getOffset(), pi.getChapterId());
    }

    @JavascriptInterface
    public void onElementChecked(String argument) {
        // Dispatches on the first part present, in the order image, footnote, link, marker; a
        // payload with several parts reports only the first, and one with none triggers no
        // callback.
        ElementInfo chk = new GsonBuilder().create().fromJson(argument, ElementInfo.class);
        if (chk.getImage() != null) {
            ImageInfo img = chk.getImage();
            callbacks.onImageTapped(img.getSrc(), img.getPosition());
        } else if (chk.getFootnote() != null) {
            FootnoteInfo fn = chk.getFootnote();
            callbacks.onFootnoteTapped(fn.getContent(), fn.getPosition());
        } else if (chk.getLink() != null) {
            callbacks.onLinkTapped(chk.getLink().getHref());
        } else if (chk.getMarker() != null) {
            callbacks.onMarkerTapped(chk.getMarker().getUuid());
        }
    }

    //
    // Selection callbacks
    //
    @JavascriptInterface
    public void onSelectionCreated(String selectionJson) {
        // The parsed object is passed on as is, which may be null; the receiver treats null as an
        // empty selection.
        SelectionInfo selection = new GsonBuilder().create().fromJson(selectionJson, SelectionInfo.class);
        callbacks.onSelectionCreated2(selection);
    }

    @JavascriptInterface
    public void onSelectionRemoved(String argument) {
        callbacks.onSelectionRemoved2();
    }

    @JavascriptInterface
    public void onSelectionHandled(String argument) {
        HighlightInfo highlight = new GsonBuilder().create().fromJson(argument, HighlightInfo.class);
        // Argument order is text first, then cfi, while SelectionHandledEvent later takes cfi
        // first.
        callbacks.onSelectionHandled2(highlight.getText(), highlight.getCfi());
    }

    //
    // Markers callbacks
    //
    @JavascriptInterface
    public void onMarkersAdded(String argument) {
        callbacks.onMarkersAdded2();
    }

    @JavascriptInterface
    public void onMarkersRemoved(String argument) {
        callbacks.onMarkersRemoved2();
    }

}
