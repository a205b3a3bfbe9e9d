/*
 * Hosts one book item in a Crosswalk view, drives a JavaScript reader page through ReaderScripts
 * commands, and turns that page's callbacks into event bus posts. bindBookSource wires the
 * JavaScript bridge and listeners, then loads the reader app; when the page finishes loading,
 * initReader runs the init script, and the page's onReaderReady call marks the view INITIALIZED
 * and loads any item requested earlier. A load reads and Base64-encodes the item content off the
 * main thread, then runs a load-by-chapter or load-by-progress script, after which the page
 * reports render end and shown pages, moving the state to SHOWN and publishing progress to the
 * ReadingSystem and the bus. State is kept as an ordered enum compared by its numeric value, and
 * itemIndex, pageIndex and pagesCount describe what the view currently holds.
 */
package com.lanvivan.app.reader.webkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvivan.app.reader.api.BookSource;
import com.lanvivan.app.reader.bus.events.EventListener;
import com.lanvivan.app.reader.bus.events.ReaderErrorEvent;
import com.lanvivan.app.reader.bus.events.ReaderEventBase;
import com.lanvivan.app.reader.bus.events.SettingsChangedEvent;
import com.lanvivan.app.reader.bus.events.ThemeChangedEvent;
import com.lanvivan.app.reader.bus.events.image.ImageTapEvent;
import com.lanvivan.app.reader.bus.events.markers.MarkerTapEvent;
import com.lanvivan.app.reader.bus.events.markers.MarkersAddedEvent;
import com.lanvivan.app.reader.bus.events.page.FootnoteTapEvent;
import com.lanvivan.app.reader.bus.events.page.ItemChangedEvent;
import com.lanvivan.app.reader.bus.events.page.LinkTapEvent;
import com.lanvivan.app.reader.bus.events.page.PageChangedEvent;
import com.lanvivan.app.reader.bus.events.page.PageRenderedEvent;
import com.lanvivan.app.reader.bus.events.page.PageShownEvent;
import com.lanvivan.app.reader.bus.events.page.RenderEndedEvent;
import com.lanvivan.app.reader.bus.events.reader.ReaderStartedEvent;
import com.lanvivan.app.reader.bus.events.ui.SelectionChangedEvent;
import com.lanvivan.app.reader.bus.events.ui.SelectionClearedEvent;
import com.lanvivan.app.reader.bus.events.ui.SelectionHandledEvent;
import com.lanvivan.app.reader.bus.events.ui.SelectionStartedEvent;
import com.lanvivan.app.reader.bus.events.ui.ViewportSizeEvent;
import com.lanvivan.app.reader.bus.queries.SelectionEnabledQuery;
import com.lanvivan.app.reader.core.ReadingSystem;
import com.lanvivan.app.reader.features.markers.MarkerSnapshot;
import com.lanvivan.app.reader.features.selection.PointWrapper;
import com.lanvivan.app.reader.ui.ReaderError;
import com.lanvivan.app.reader.utils.ReaderDebug;
import com.lanvivan.app.reader.webkit.types.SelectionInfo;
import com.lanvivan.common.android.ResourcesUtilsKt;
import com.lanvivan.common.logger.Logger2;
import com.lanvivan.domain.common.ItemClickListener;
import com.lanvivan.utils.CoordinatesConverter;
import com.lanvivan.utils.Preferences_;
import com.lanvivan.utils.Utils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

import retrofit2.HttpException;

import rx.d_2;

@EBean
public class ReaderWebView extends BaseWebView implements ReaderJsInterface.JsCallbacks {

    private static final String TAG = "ReaderWebView";

    /**
     * Checks compare the numeric values, so LOAD_ERROR ranks above INITIALIZED but below
     * PAGINATING: in LOAD_ERROR, isInitialized is true while isPaginating and isPageShown are
     * false.
     */
    public enum State {
        UNDEFINED(0),
        INITIALIZED(1),
        LOAD_ERROR(2),
        PAGINATING(3),
        SHOWN(4);

        private final int value;

        State(int state) {
            value = state;
        }
    }

    /**
     * Index of the item this view holds, or -1 when none; volatile because it is written from bus
     * handlers and read in page callbacks.
     */
    public volatile int itemIndex = -1;

    public int pageIndex;

    public int pagesCount;

    /**
     * Calculated local per chapter chars number
     */
    public long textLength;

    /**
     * Read by applyReaderSettings, which pushes every reader setting from it to the page.
     */
    Preferences_ preferences;

    private ReadingSystem readingSystem;

    private BookSource bookSource;

    private float pageOffset;

    private String chapterId;

    private State state = State.UNDEFINED;

    /**
     * Set when loadItem asks for a new item and cleared once loading starts; lets a request made
     * before the page is ready be served by onReaderReady2.
     */
    private boolean loadPending = false;

    /**
     * Makes the first load push settings once; later changes arrive through the
     * SettingsChangedEvent and ThemeChangedEvent handlers.
     */
    private volatile boolean settingsApplied = false;

    //
    // Creation
    //

    public ReaderWebView(Context context) {
        super(context);
    }

    /**
     * Static entry point used by the anonymous UI client to reach the private initReader.
     */
    static void initReaderOnView(final ReaderWebView webView) {
        webView.initReader();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void bindBookSource(BookSource bookSource) {
        // Must be set before registerEventListeners, which subscribes on this book source's event
        // bus.
        this.bookSource = bookSource;

        initView();
        registerEventListeners();

        // Loading the manifest starts the page load whose end, in onPageLoadStopped, runs
        // initReader.
        loadAppFromManifest("file:///android_asset/reader-xwalk-manifest.json", "");

        // Disable long clicks and their haptic feedback.
        setLongClickable(false);
        setOnLongClickListener(v -> true);
        setHapticFeedbackEnabled(false);
    }

    private void initView() {
        Logger2.debug(TAG, () -> "initView");

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        // The bridge is exposed to page scripts under the name Android, which is how the reader
        // page reaches ReaderJsInterface.
        addJavascriptInterface(new ReaderJsInterface(this), "Android");
        setResourceClient(new ReaderResourceClient(this));

        // Console messages are swallowed; a finished page load starts the reader.
        setUIClient(new XWalkUIClient(this) {
            @Override
            public boolean onConsoleMessage(XWalkView view, String message, int lineNumber, String sourceId, ConsoleMessageType messageType) {
                return true;
            }

            @Override
            public void onPageLoadStarted(XWalkView view, String url) {
                super.onPageLoadStarted(view, url);
            }

            @Override
            @UiThread
            public void onPageLoadStopped(final XWalkView view, String url, LoadStatus status) {
                super.onPageLoadStopped(view, url, status);
                // Runs after every stopped page load, whatever its LoadStatus.
                ReaderWebView.initReaderOnView(ReaderWebView.this);
            }
        });
    }

    private void registerEventListeners() {
        bookSource.eventBus.subscribe(SettingsChangedEvent.class, e -> applyReaderSettings());
        bookSource.eventBus.subscribe(ThemeChangedEvent.class, e -> applyReaderSettings());

        bookSource.eventBus.subscribe(ReaderStartedEvent.class, event -> {
            // Clearing itemIndex makes the next loadItem call take the reload path even for the
            // same index.
            itemIndex = -1;
            // Any state from INITIALIZED upward, LOAD_ERROR included, falls back to INITIALIZED so
            // the page can take a new load; a view not yet ready stays UNDEFINED.
            setState(isStateAtLeast(State.INITIALIZED) ? State.INITIALIZED : State.UNDEFINED);
        });

        // Markers are redrawn by script after every page change.
        bookSource.eventBus.subscribe(PageChangedEvent.class, e -> refreshMarkers());

        bookSource.eventBus.register(new EventListener(this));
    }

    //
    // General functions
    //

    public ReadingSystem getReadingSystem() {
        return readingSystem;
    }

    public void setReadingSystem(ReadingSystem readingSystem) {
        this.readingSystem = readingSystem;
    }

    public String getChapterId() {
        return chapterId;
    }

    public boolean isStateAtLeast(State state) {
        return getState().value >= state.value;
    }

    private synchronized void setState(State state) {
        this.state = state;
    }

    private synchronized State getState() {
        return state;
    }

    private boolean isInitialized() {
        return isStateAtLeast(State.INITIALIZED);
    }

    public boolean isPaginating() {
        return isStateAtLeast(State.PAGINATING);
    }

    public boolean isPageShown() {
        return isStateAtLeast(State.SHOWN);
    }

    public boolean isCurrentItem() {
        // False while no ReadingSystem is set.
        return readingSystem != null && itemIndex == readingSystem.getCurrentItemIndex();
    }

    //
    // Loading
    //

    public void loadItem(int index, int page) {
        Logger2.debug(TAG, () -> "load item: " + index + ", this.index: " + itemIndex + ", state: " + state);

        // Same index and no earlier error: nothing is loaded again, and only a paginating view
        // holding the current item refreshes its page.
        if (itemIndex == index && state != State.LOAD_ERROR) {
            if (isPaginating() && isCurrentItem()) {
                // Compares the item index with the page argument; when they differ, the chapter id
                // is re-applied and ItemChangedEvent posted.
                if (index != page) {
                    readingSystem.setCurrentChapterId(chapterId);
                    bookSource.eventBus.post(new ItemChangedEvent());
                }
                // A PageShownEvent is posted here only when the page index stayed the same and the
                // item has pages; when the index changed, none is posted from this path.
                if (!updatePageIndexToProgress() && pagesCount > 0) {
                    bookSource.eventBus.post(new PageShownEvent(this, pageIndex, readingSystem.getProgressInItem()));
                }
            }
        } else {
            // A different index, or a retry after LOAD_ERROR, records the item and defers to
            // loadIfReady; if the page is not yet initialized the request waits for
            // onReaderReady2.
            itemIndex = index;
            loadPending = true;
            loadIfReady();
        }
    }

    private void loadIfReady() {
        if (isInitialized() && loadPending) {
            // A non-empty target chapter opens the item at that chapter; otherwise the item opens
            // at a progress position.
            if (!TextUtils.isEmpty(readingSystem.getTargetChapter())) {
                loadItemHtml();
            } else {
                loadChapterFallback();
            }
        }
    }

    private void loadItemHtml() {
        loadWithCallback(rawContent -> {
            List<String> styles = readingSystem.getItemStyles(itemIndex);
            String rootPath = bookSource.getBook().getRootPath();
            String chapterName = readingSystem.getTargetChapter();
            loadItemAtChapter(rawContent, rootPath, chapterName, styles);
        });
    }

    public void loadChapterFallback() {
        loadWithCallback(rawContent -> {
            List<String> styles = readingSystem.getItemStyles(itemIndex);
            // The current item opens at its own progress, e.g. 0.25 becomes 25; an item before the
            // current one opens at 100 (its end) and one after it at 0 (its start).
            float progress = isCurrentItem() ? 100 * readingSystem.getProgressInItem() : (itemIndex < readingSystem.getCurrentItemIndex() ? 100 : 0);
            loadItemAtProgress(rawContent, bookSource.getBook().getRootPath(), progress, styles);
        });
    }

    private boolean updatePageIndexToProgress() {
        final int old = pageIndex;
        // Example: 10 pages at progress 0.37 gives round(3.7) = 4; progress 1.0 gives 10, which
        // the clamp turns into the last page, 9.
        pageIndex = Math.round(pagesCount * readingSystem.getProgressInItem());
        // With pagesCount 0 the upper bound is -1, so the clamp yields 0.
        pageIndex = Math.max(0, Math.min(pagesCount - 1, pageIndex));

        // Scrolls when the page moved, or when nothing has been shown yet even if the index is
        // unchanged.
        if (old != pageIndex || !isPageShown()) {
            scrollToPage(pageIndex);
        }

        // Return true if current page changed.
        Log.d(TAG, "updatePageIndexToProgress old: " + old + "new: " + pageIndex);

        return old != pageIndex;
    }

    private void loadWithCallback(final ItemClickListener<String> callback) {
        // Clearing the flag first keeps loadIfReady from starting a second load for the same
        // request.
        loadPending = false;
        // PAGINATING from here on makes loadItem for the same index refresh the page instead of
        // reloading.
        setState(State.PAGINATING);
        if (!settingsApplied) {
            applyReaderSettings();
            settingsApplied = true;
        }
        // Page data is reset until onRenderEnded2 and onPageShown2 report the new values.
        pagesCount = 0;
        pageIndex = 0;

        // Content is read and encoded off the main thread, then delivered on it.
        d_2.a((Callable<String>) this::encodeContent)
                .b(rx.e.a_2.c())
                .a(rx.android.b.a_2.a())
                .a(callback::onItemClick, (rx.functions.b_2<Throwable>) error -> {
                    // Any failure leaves LOAD_ERROR, so a later loadItem with the same index
                    // reloads. The first matching type wins: HttpException gives code 202, other
                    // IOExceptions a NETWORK error, IllegalState or IllegalArgument exceptions
                    // code 200, and anything else a plain LOADING error.
                    setState(State.LOAD_ERROR);
                    if (error instanceof HttpException) {
                        reportLoadError(error, new ReaderError(202, ReaderError.Type.LOADING));
                    } else if (error instanceof IOException) {
                        reportLoadError(error, new ReaderError(ReaderError.Type.NETWORK));
                    } else if (error instanceof IllegalStateException || error instanceof IllegalArgumentException) {
                        reportError("Base64 encode HTML", error, new ReaderError(200, ReaderError.Type.LOADING));
                    } else {
                        reportError("Unexpected error", error, new ReaderError(ReaderError.Type.LOADING));
                    }
                });

    }

    private String encodeContent() throws IOException {
        // Runs as the background Callable, so the ReadingSystem reads and the textLength update
        // happen off the main thread.
        final String rawContent = readingSystem.getItemContent(itemIndex);
        textLength = readingSystem.getTextLength(itemIndex);
        // A zero length means no stored count: it is logged, computed from the markup and written
        // back so later loads reuse it.
        if (textLength == 0) {
            Logger2.warn(TAG, () -> String.format("bookUuid: %s, title: %s", bookSource.getBook().getUuid(), bookSource.getBook().getTitle()));
            // The stored length is missing: report it and count the characters here.
            Logger2.debug(TAG, new Exception("TextLength in ReaderWebView is null!"));

            textLength = countVisibleChars(rawContent);
            readingSystem.setTextLength(itemIndex, textLength);
        }
        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        return Base64.encodeToString(rawContent.getBytes(), Base64.DEFAULT);
    }

    private void reportLoadError(Throwable error, ReaderError overrideError) {
        reportError("", error, overrideError);
    }

    private void reportError(String prefix, Throwable error, ReaderError overrideError) {
        // Each ReadingSystem value has a fallback because this can run before a ReadingSystem is
        // set.
        final String msg = String.format("%s - syncedLoad() | bookUuid: %s, itemId: %s, itemIndex: %d, progressInItem: %f",
                prefix,
                bookSource.getBook().getUuid(),
                readingSystem != null ? readingSystem.getCurrentItemId() : "",
                readingSystem != null ? readingSystem.getCurrentItemIndex() : 0,
                readingSystem != null ? readingSystem.getProgressInItem() : 0);
        Logger2.debug(TAG, error, () -> msg);

        // Posted through the main Looper so the error event reaches subscribers on the main thread
        // whatever thread reports it.
        new Handler(Looper.getMainLooper()).post(() -> bookSource.eventBus.post(new ReaderErrorEvent(error, overrideError)));
    }

    private int countVisibleChars(String raw) {
        // Strips tags and line breaks, then counts: "<p>Hi\n</p>" becomes "Hi", giving 2; entities
        // such as &amp; count as their five characters.
        return raw.replaceAll("<[^>]*>", "").replace("\r", "").replace("\n", "").length();
    }

    private void applyReaderSettings() {
        // Nothing is sent before the page reports ready; the first load applies the settings
        // instead.
        if (!isInitialized()) {
            return;
        }
        // The page always gets a single column.
        final int columnsCount = 1;
        pushReaderSettings(
                preferences.readerFontFamilyStyle().get(),
                preferences.readerFontSize().get(),
                preferences.readerLineHeightStyle().get(),
                preferences.readerThemeStyle().get(),
                preferences.readerHyphenate().get(),
                preferences.readerJustify().get(),
                preferences.readerMarginsStyle().get(),
                columnsCount);
    }

    //
    // Service functions
    //

    public float getPageOffset() {
        return pageOffset;
    }

    //
    // Showing
    //

    public synchronized void show2() {
        Logger2.debug(TAG, () -> hashCode() +
                " after - show() index: " + ((FrameLayout) getParent()).indexOfChild(ReaderWebView.this)
                + " isShowing = " + isShowing2());

        // Moves this view to the last position among its parent's children, which draws it on top.
        bringToFront();
        // On KITKAT and older the parent is explicitly laid out and redrawn after the reorder.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT && getParent() != null) {
            getParent().requestLayout();
            ((View) getParent()).invalidate();
        }

        Logger2.debug(TAG, () -> hashCode() +
                " before - show() index: " + ((FrameLayout) getParent()).indexOfChild(ReaderWebView.this));
    }

    public synchronized boolean isShowing2() {
        Logger2.debug(TAG, () -> hashCode() + " isShowing() index: " +
                ((FrameLayout) getParent()).indexOfChild(ReaderWebView.this));
        // Any position but the first counts as showing; with two children in the parent, that is
        // exactly the front one.
        return getParent() != null && ((FrameLayout) getParent()).indexOfChild(this) > 0;
    }

    //
    // JavaScript Actions
    //

    private void initReader() {
        Logger2.debug(TAG, () -> "initReader");

        // Posted to the main Looper because it runs from the UI client's page load callback; the
        // page answers with onReaderReady.
        new Handler(Looper.getMainLooper()).post(() -> executeScript(ReaderScripts.init(
            "file:///android_asset/",
            "epub://root/"
        )));
    }

    private void pushReaderSettings(int fontFamilyStyle, int fontSizeStyle, int lineHeightStyle, int themeStyle, boolean hyphenate, boolean justify, int marginsStyle, int columnsCount) {
        executeScript(ReaderScripts.pushSettings(
            fontFamilyStyle,
            fontSizeStyle,
            lineHeightStyle,
            themeStyle,
            hyphenate,
            justify,
            marginsStyle,
            columnsCount));
    }

    private void loadItemAtProgress(String rawContent, String rootPath, float progress, List<String> styles) {
        executeScript(ReaderScripts.loadProgress(rawContent, rootPath, progress, styles));
    }

    private void loadItemAtChapter(String rawContent, String rootPath, String chapter, List<String> styles) {
        executeScript(ReaderScripts.loadChapter(rawContent, rootPath, chapter, styles));
    }

    private void scrollToPage(int page) {
        executeScript(ReaderScripts.scrollTo(page));
    }

    public void clearSelection() {
        executeScript(ReaderScripts.clearSelection());
    }

    public void updateSelectionStart(PointWrapper point, boolean includeContent) {
        executeScript(ReaderScripts.updateSelectionStart(point, includeContent));
    }

    public void updateSelection(PointWrapper start, PointWrapper end, boolean includeLabels) {
        executeScript(ReaderScripts.updateSelection(start, end, includeLabels));
    }

    public void selectFootnote(String href) {
        executeScript(ReaderScripts.selectFootnote(href));
    }

    public void refreshMarkers() {
        executeScript(ReaderScripts.refreshMarkers());
    }

    public void hideSelection() {
        executeScript(ReaderScripts.hideSelection());
    }

    public void showMarkers(List<MarkerSnapshot> markers) {
        executeScript(ReaderScripts.showMarkers(markers));
    }

    private void executeScript(ScriptCommand command) {
        // Every command goes through here and is logged before it runs.
        final String script = command.toScript();

        Logger2.debug(TAG, () -> "invoke - " + hashCode() + " --- " + script);
        Logger2.debug(TAG, () -> "test-state" + hashCode() + " --- " + script);
        Logger2.debug(TAG, () -> "test-selection-move" + hashCode() + " --- " + script);
        Logger2.debug(TAG, () -> "test-selection-move ----");

        // Passing null discards the script's result; the page reports back through the bridge
        // instead.
        evaluateJavascript(script, null);
    }

    //
    // Callbacks
    //

    @Override
    @UiThread
    public void onReaderReady2() {
        Logger2.debug(TAG, () -> hashCode() + " onReaderReady");

        // Ready moves the state to INITIALIZED, and loadIfReady serves a loadItem request that
        // came in earlier.
        setState(State.INITIALIZED);
        loadIfReady();
    }

    @Override
    public void onRenderStarted2() {
        Logger2.debug(TAG, () -> hashCode() + " onRenderStarted");
    }

    @Override
    @UiThread
    public void onRenderEnded2(int pagesCount, float contentWidth, float documentHeight) {
        Logger2.debug(TAG, () -> hashCode() + " onRenderEnded, pagesCount = " + pagesCount);

        // Stored so loadItem and updatePageIndexToProgress can map progress to a page.
        this.pagesCount = pagesCount;
        // Only the current item's render changes the item seen by the rest of the reader; viewport
        // and render-end events are posted for every item.
        if (isCurrentItem()) {
            bookSource.eventBus.post(new ItemChangedEvent());
        }
        bookSource.eventBus.post(new ViewportSizeEvent(contentWidth, documentHeight));
        bookSource.eventBus.post(new RenderEndedEvent(pagesCount, contentWidth, documentHeight, itemIndex));
    }

    @Override
    @UiThread
    public void onPageShown2(int pageIndex, double progressPercentage, float pageOffset, String cfi) {
        Logger2.debug(TAG, () -> hashCode() + " onShow: " + itemIndex + " pc: " + pagesCount + " p: " + this.pageIndex);

        ReaderDebug.log("onPaginate " + itemIndex);
        // Set before the item check, so even a report without an item marks the view SHOWN.
        setState(State.SHOWN);
        this.pageOffset = pageOffset;
        this.pageIndex = pageIndex;
        // -1 means no item was requested since the last ReaderStartedEvent, so a shown page is
        // reported as a LOADING_WITH_TRY error.
        if (itemIndex == -1) {
            reportError("Unexpected error", new IllegalStateException(), new ReaderError(ReaderError.Type.LOADING_WITH_TRY));
        } else {
            // Only the current item writes progress and chapter back to the ReadingSystem; the
            // page reports percent, e.g. 42.0 is stored as 0.42.
            chapterId = readingSystem.getChapterId(itemIndex, cfi);
            if (isCurrentItem()) {
                readingSystem.setProgressInItem((float) (progressPercentage / 100));
                readingSystem.setCurrentChapterId(chapterId);
                bookSource.eventBus.post(new PageRenderedEvent());
                // Brings the view to the front only when it is not already showing.
                if (!isShowing2()) {
                    show2();
                }
            }
            // No PageShownEvent is posted before a render reported a page count above zero.
            if (isCurrentItem() && pagesCount > 0) {
                bookSource.eventBus.post(new PageShownEvent(this, pageIndex, (float) (progressPercentage / 100)));
            }
        }
    }

    //
    // Callback event handlers
    //

    @Override
    @UiThread
    public void onImageTapped(String url, RectF position) {
        // Each tap posts a plain ReaderEventBase first and then the specific event, so subscribers
        // see them in that order.
        bookSource.eventBus.post(new ReaderEventBase());
        bookSource.eventBus.post(new ImageTapEvent(url, position));
    }

    @Override
    @UiThread
    public void onFootnoteTapped(String content, RectF position) {
        bookSource.eventBus.post(new ReaderEventBase());

        // The footnote is anchored at the bottom-left corner of the tapped element.
        PointF converted = CoordinatesConverter.absToRel(
                new PointF(position.left, position.bottom), pageOffset, CoordinatesConverter.Orientation.HORIZONTAL);
        // The position is converted with the current pageOffset, and the element height is passed
        // along with it.
        bookSource.eventBus.post(new FootnoteTapEvent(content, converted, position.height()));
    }

    @Override
    @UiThread
    public void onMarkerTapped(String uuid) {
        bookSource.eventBus.post(new ReaderEventBase());
        bookSource.eventBus.post(new MarkerTapEvent(uuid));
    }

    @Override
    @UiThread
    public void onLinkTapped(String href) {
        bookSource.eventBus.post(new ReaderEventBase());
        bookSource.eventBus.post(new LinkTapEvent(href));
    }

    @Override
    @UiThread
    public void onSelectionCreated2(SelectionInfo selection) {
        Log.d(TAG, "onSelectionCreated");
        // A null selection, a missing point, or a start equal to the end counts as no selection
        // and posts SelectionClearedEvent.
        if (selection == null || selection.getStartPoint() == null || selection.getEndPoint() == null ||
                selection.getStartPoint().equals(selection.getEndPoint().x, selection.getEndPoint().y)) {
            // Missing or empty selection
            bookSource.eventBus.post(new SelectionClearedEvent());
            return;
        }

        // The bus answers the query with a value cast to Boolean; only a true result posts
        // SelectionStartedEvent.
        final Boolean selectionEnabledResult = (Boolean) bookSource.eventBus.post(new SelectionEnabledQuery());
        if (selectionEnabledResult) {
            bookSource.eventBus.post(new SelectionStartedEvent());
        }

        // SelectionChangedEvent is posted for every non-empty selection, whatever the query
        // answered.
        bookSource.eventBus.post(new SelectionChangedEvent(selection.getStartPoint(), selection.getEndPoint()));
    }

    @Override
    public void onSelectionRemoved2() {
        Log.d(TAG, "onSelectionRemoved");
    }

    @Override
    public void onSelectionHandled2(String text, String cfi) {
        Log.d(TAG, "onSelectionHandled");
        // The bus event takes cfi first, then text.
        bookSource.eventBus.post(new SelectionHandledEvent(cfi, text));
    }

    @Override
    public void onMarkersAdded2() {
        Log.d(TAG, "onMarkersAdded");
        // Only added markers reach the bus; removal is only logged.
        bookSource.eventBus.post(new MarkersAddedEvent());
    }

    @Override
    public void onMarkersRemoved2() {
        Log.d(TAG, "onMarkersRemoved");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches near the left and right edges are consumed and not passed on.
        float padding = Utils.dp2px(getContext(), 20);
        // Example: if padding comes out as 60 on a screen 1080 wide, touches with x below 60 or
        // above 1020 are consumed here and never reach the view.
        if (event.getX() < padding || event.getX() > ResourcesUtilsKt.getScreenWidth(getContext()) - padding) {
            return true;
        }

        return super.onTouchEvent(event);
    }

}
