/*
 * Maps book item indexes to a small cache of reader web views, so the current item and its
 * neighbours each have a view to load into. addViews must run first: it creates two spare views
 * under negative keys and adds them to the container. setReadingSystem then hands the reading
 * system to every cached view. getWebView resolves an item index to a view and, when the item has
 * none yet, takes one from the cache and stores it under that index. Most methods synchronize on
 * the instance because they share the cache and readingSystem. The forEach helpers run a listener
 * over the cached views, optionally filtered by state and item index.
 */
package com.lanvivan.app.reader;

import android.content.Context;
import android.view.ViewGroup;

import com.lanvivan.app.reader.api.BookSource;
import com.lanvivan.app.reader.system.ReadingSystem;
import com.lanvivan.app.reader.utils.ViewCache;
import com.lanvivan.app.reader.webkit.ReaderWebView;
import com.lanvivan.app.reader.webkit.ReaderWebViewFactory;
import com.lanvivan.domain.common.ItemClickListener;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ItemManager {

    @RootContext
    Context context;

    /**
     * The capacity of 2 is the same number as the spare views addViews creates.
     */
    private final ViewCache<Integer, ReaderWebView> webViews = new ViewCache<>(2);

    private ReadingSystem readingSystem;

    /**
     * Offsets relative to the reading system's current item; with current item 4, PREV resolves to
     * index 3 and NEXT to 5.
     */
    public enum NeighbourItem {
        CURRENT(0), PREV(-1), NEXT(1);

        private final int value;

        NeighbourItem(int value) {
            this.value = value;
        }

        boolean exists(ReadingSystem readingSystem) {
            return readingSystem.hasItem(getIndex(readingSystem));
        }

        int getIndex(ReadingSystem readingSystem) {
            return readingSystem.getCurrentItem() + value;
        }
    }

    public static ItemManager getInstance(Context context) {
        return ItemManager_.getInstance_(context);
    }

    // Spare views are kept under negative keys until an item takes them
    public synchronized void addViews(BookSource reader, ViewGroup container) {
        // The loop runs for i = 0 and 1, storing the spare views under keys -1 and -2.
        for (int i = 0; i < 2; i++) {
            webViews.put(-i - 1, createWebView(reader, container));
        }
    }

    private ReaderWebView createWebView(BookSource reader, ViewGroup container) {
        ReaderWebView webView = ReaderWebViewFactory.create(context);
        webView.bindBookSource(reader);
        // Inserting at child index 0 places each new web view beneath the container's existing
        // children.
        container.addView(webView, 0);
        return webView;

    }

    public synchronized void setReadingSystem(ReadingSystem readingSystem) {
        this.readingSystem = readingSystem;
        for (ReaderWebView view : webViews.values()) {
            view.setReadingSystem(readingSystem);
        }
    }

    ReaderWebView getCurrentView() {
        // Returns null until a reading system is set; otherwise it may assign a cached view to the
        // current item as a side effect of getWebView.
        return readingSystem == null ? null : getWebView(readingSystem.getCurrentItem());
    }

    private synchronized ReaderWebView acquireWebView() {
        // Needs readingSystem to be set, since the current item's index comes from it.
        webViews.get(NeighbourItem.CURRENT.getIndex(readingSystem));
        return webViews.acquire();
    }

    private synchronized ReaderWebView getWebView(final int item) {
        ReaderWebView view = webViews.get(item);
        if (view == null) {
            view = acquireWebView();
            webViews.put(item, view);
        }
        return view;
    }

    public void reloadCurrent() {
        scrollTo(NeighbourItem.CURRENT, collectPosition());
    }

    public void turnTo(NeighbourItem item) {
        // Passes the current view's itemIndex as the position to show, so a current view must
        // already exist.
        scrollTo(item, getCurrentView().itemIndex);
    }

    private void scrollTo(NeighbourItem item, int showPosition) {
        // Does nothing when the neighbour's index is not an item of the book, such as PREV on the
        // first item.
        if (item.exists(readingSystem)) {
            int itemIndex = item.getIndex(readingSystem);
            getWebView(itemIndex).loadItem(itemIndex, showPosition);
        }
    }

    /**
     * In one pass, records the itemIndex of the last view reporting isShowing2 and calls show2 on
     * every view that is the current item; returns -1 when no view is showing.
     */
    private synchronized int collectPosition() {
        int position = -1;
        for (ReaderWebView view : webViews.values()) {
            if (view.isShowing2()) {
                position = view.itemIndex;
            }

            if (view.isCurrentItem()) {
                view.show2();
            }
        }
        return position;
    }

    public synchronized void forEachView(ItemClickListener<ReaderWebView> listener) {
        for (ReaderWebView view : webViews.values()) {
            listener.onItemClick(view);
        }
    }

    public synchronized void forEachViewInState(ItemClickListener<ReaderWebView> listener, ReaderWebView.State state) {
        // Narrows forEachView to views whose state is at least the given state.
        forEachView(readerWebViewSC -> {
            if (readerWebViewSC.isStateAtLeast(state)) {
                listener.onItemClick(readerWebViewSC);
            }
        });
    }

    public synchronized void forEachViewAt(ItemClickListener<ReaderWebView> listener, ReaderWebView.State state, int item) {
        // Adds an item-index match on top of the state filter, so only views at that item and
        // state reach the listener.
        forEachViewInState(readerWebViewSC -> {
            if (readerWebViewSC.itemIndex == item) {
                listener.onItemClick(readerWebViewSC);
            }
        }, state);
    }
}
