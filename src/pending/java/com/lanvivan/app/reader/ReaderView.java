/*
 * Hosts the reader's web views and a placeholder for progress and error messages, driven by a book
 * source's event bus. The constructor takes the shared ItemManager and inflates the layout.
 * setReadingSystem and attach must both run before page events arrive, because the handlers
 * dereference readingSystem. attach subscribes handlers that turn page-shown, render, error,
 * theme, reset and content-ready events into reading-system calls, placeholder states and further
 * bus events. It also starts an inner tracker that asks ItemManager to prepare neighbouring items
 * as pages turn. Page position queries read the current web view and fall back to defaults when
 * there is none.
 */
package com.lanvivan.app.reader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvivan.R;
import com.lanvivan.app.reader.bus.events.PlaceholderResetEvent;
import com.lanvivan.app.reader.bus.events.ContentReadyEvent;
import com.lanvivan.app.reader.bus.events.ReaderErrorEvent;
import com.lanvivan.app.reader.bus.events.RenderedEvent;
import com.lanvivan.app.reader.bus.events.ResetRequestEvent;
import com.lanvivan.app.reader.bus.events.ThemeChangedEvent;
import com.lanvivan.app.reader.bus.events.page.PageLoadErrorEvent;
import com.lanvivan.app.reader.bus.events.page.PageShownEvent;
import com.lanvivan.app.reader.bus.events.loading.RetryEvent;
import com.lanvivan.app.reader.bus.events.state.ReaderStateEvent;
import com.lanvivan.app.reader.bus.events.overlay.ErrorClearedEvent;
import com.lanvivan.app.reader.bus.events.page.ItemOpenedEvent;
import com.lanvivan.app.reader.bus.queries.CanShowPlaceholderQuery;
import com.lanvivan.app.reader.api.BookSource;
import com.lanvivan.app.reader.system.ReadingSystem;
import com.lanvivan.app.reader.ui.PlaceholderView;
import com.lanvivan.app.reader.utils.ReaderAnalytics;
import com.lanvivan.app.reader.webkit.ReaderWebView;

public class ReaderView extends FrameLayout {

    private final PageTurnTracker pageTracker = new PageTurnTracker();

    /**
     * Bound to the main looper so error display and the delayed placeholder hide run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ItemManager itemManager;

    private ReadingSystem readingSystem;

    private PlaceholderView placeholder;
    private ViewGroup inputContainer;

    private BookSource reader;

    public ReaderView(Context context) {
        this(context, null);
    }

    public ReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemManager = ItemManager.getInstance(context);

        inflate(context, R.layout.view_reader, this);

        placeholder = (PlaceholderView) findViewById(R.id.placeholder);
        inputContainer = (ViewGroup) findViewById(R.id.input_container);
    }

    public synchronized ReaderWebView getCurrentView() {
        return itemManager.getCurrentView();
    }

    private int getCurrentIndex() {
        return getCurrentView() == null ? 0 : getCurrentView().pageIndex;
    }

    public int getPageCount() {
        // Defaults to 1 so that, with no view, index 0 counts as both the first and the last page
        // (0 == 1 - 1).
        return getCurrentView() == null ? 1 : getCurrentView().pagesCount;
    }

    public boolean isFirstPage() {
        return getCurrentIndex() == 0;
    }

    public boolean isLastPage() {
        // With 10 pages, index 9 is the last page.
        return getCurrentIndex() == (getPageCount() - 1);
    }

    public void turnPage(boolean forward) {
        Log.d("ReaderView", "turnPage. next: " + forward);
        // Turns only once the current view reports ready; it assumes a current view exists
        // whenever readingSystem is set.
        if (readingSystem != null && getCurrentView().isReady()) {
            readingSystem.turnPage(getCurrentIndex(), getPageCount(), forward);
        }
    }

    public void setReadingSystem(ReadingSystem readingSystem) {
        this.readingSystem = readingSystem;
        itemManager.setReadingSystem(readingSystem);
    }

    public void attach(BookSource reader) {
        this.reader = reader;

        placeholder.applyTheme(getContext(), reader.getSettings().getTheme(getContext()));

        pageTracker.bindEvents();
        itemManager.addViews(reader, inputContainer);

        // A page load error replaces the placeholder only when no message is shown, so an earlier
        // error message stays visible.
        reader.eventBus.a(PageLoadErrorEvent.class, event -> {
            if (!placeholder.isMessageShown())
                showLoadingError(event.item);
        });

        reader.eventBus.a(PageShownEvent.class, event -> {
            Log.d("ReaderView", "page shown. item: " + readingSystem.getCurrentItem() + " p: " + event.page);
            readingSystem.onPageShown(getCurrentIndex(), getPageCount());
            // When the placeholder is still visible after a page appears, it is hidden 500 ms
            // later.
            if(placeholder.getVisibility() == VISIBLE){
                ReaderAnalytics.log("reader.PAGE VISIBLE " + event.page);
                handler.postDelayed(() -> placeholder.hide(), 500);
            }
        });

        reader.eventBus.a(RenderedEvent.class, event ->
                readingSystem.onRendered(event.result.getItem(), event.result.getPosition()));

        reader.eventBus.a(ReaderErrorEvent.class, event -> {
            // Posted to the main thread because it changes the placeholder view.
            handler.post(() -> {
                switch (event.getError().getType()) {
                    case NETWORK:
                        showNetworkError();
                        break;
                    case LOADING:
                        // Each item-specific error publishes ErrorClearedEvent before showing its
                        // message; a network error does not.
                        reader.eventBus.a(new ErrorClearedEvent());
                        showLoadingError(event.getError().getItem());
                        break;
                    case LOADING_WITH_TRY:
                        reader.eventBus.a(new ErrorClearedEvent());
                        showLoadingErrorWithRetry(event.getError().getItem());
                        break;
                    case PROCESSING:
                        reader.eventBus.a(new ErrorClearedEvent());
                        showProcessingError(event.getError().getItem());
                        break;
                }
            });
        });

        reader.eventBus.a(ThemeChangedEvent.class, event -> {
            placeholder.applyTheme(getContext(), event.theme);
        });

        reader.eventBus.a(ResetRequestEvent.class, event -> {
            resetPlaceholder();
        });

        // Falls back to progress only when no message is shown, and always publishes
        // ReaderStateEvent afterwards.
        reader.eventBus.a(ContentReadyEvent.class, event -> {
            if (!placeholder.isMessageShown()) {
                resetPlaceholder();
            }
            reader.eventBus.a(new ReaderStateEvent());
        });

        // Answers true while either the progress indicator or a message is on the placeholder.
        reader.eventBus.a(CanShowPlaceholderQuery.class, event ->
                placeholder.isProgressShown() || placeholder.isMessageShown());
    }

    private void showNetworkError() {
        placeholder.createBuilder(getContext())
                .setIconRes(R.drawable.ic_refresh_black_24dp)
                .setMessageRes(R.string.reader_error_network)
                .setIconClickAction(this::retry)
                .setMessageClickAction(this::retry)
                .apply();
    }

    /**
     * This error offers no retry; a long press on the icon reports it instead.
     */
    private void showLoadingError(int index) {
        placeholder.createBuilder(getContext())
                .setIconRes(R.drawable.ic_error_24dp)
                .setMessageRes(R.string.reader_error_loading, index)
                .setIconLongClickAction(placeholder::onReport)
                .apply();
    }

    private void showLoadingErrorWithRetry(int index) {
        placeholder.createBuilder(getContext())
                .setIconRes(R.drawable.ic_refresh_black_24dp)
                .setMessageRes(R.string.reader_error_loading_with_try, index)
                .setIconClickAction(this::retry)
                .setMessageClickAction(this::retry)
                .apply();
    }

    private void showProcessingError(int index) {
        placeholder.createBuilder(getContext())
                .setIconRes(R.drawable.ic_error_24dp)
                .setMessageRes(R.string.reader_error_processing, index)
                .setIconLongClickAction(placeholder::onReport)
                .apply();
    }

    /**
     * Publishes RetryEvent and then puts the placeholder back into progress mode.
     */
    private void retry() {
        reader.eventBus.a(new RetryEvent());
        resetPlaceholder();
    }

    private void resetPlaceholder() {
        // Shows progress first, then announces the reset on the bus.
        placeholder.showProgress();
        reader.eventBus.a(new PlaceholderResetEvent());
    }

    private class PageTurnTracker {

        /**
         * Page number from the previous PageShownEvent, reset to 0 whenever an item is opened.
         */
        private int lastPage;

        public void bindEvents() {
            reader.eventBus.a(ItemOpenedEvent.class, event -> lastPage = 0);
            reader.eventBus.a(PageShownEvent.class, event -> {
                // A shown page lower than the last one means PREV; an equal or higher page means
                // NEXT.
                maybeTurn(lastPage > event.page ? ItemManager.NeighbourItem.PREV : ItemManager.NeighbourItem.NEXT);
                lastPage = event.page;
            });
        }

        // Prepares the neighbour item once the reader is past the middle of the current one in that direction
        private void maybeTurn(ItemManager.NeighbourItem to) {
            // The fraction is based on 1-based position; index 5 of 10 gives 0.6, which is above
            // 0.5 and prepares NEXT, while index 3 gives 0.4, which prepares PREV. Items with
            // fewer than 3 pages always prepare the neighbour.
            float page = (float) (getCurrentIndex() + 1) / getPageCount();
            if (getPageCount() < 3 || (to == ItemManager.NeighbourItem.NEXT ? page > 0.5F : page <= 0.5F)) {
                itemManager.turnTo(to);
            }
        }
    }
}
