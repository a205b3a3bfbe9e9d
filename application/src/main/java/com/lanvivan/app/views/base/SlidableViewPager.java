/*
 * Turns a ViewPager into a slideshow that moves to the next page on a timer, wrapping to the first
 * page after the last. startSliding turns the feature on, after which window visibility changes
 * start and stop the timer subscription. Ticks come from an Rx interval observed on the main
 * thread.
 */
package com.lanvivan.app.views.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.lanvivan.domain.utils.Logger;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SlidableViewPager extends ViewPager {
    /**
     * Once set it is never cleared here, so after startSliding every return to visible restarts
     * the timer.
     */
    private boolean autoSlideStarted = false;
    /**
     * Delay in milliseconds, read only when a subscription is created, so a new value applies from
     * the next start.
     */
    private long slidingInterval = 3000;
    private Subscription autoSlideSubscription;

    public SlidableViewPager(Context context) {
        super(context);
    }

    public SlidableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The tick value is ignored; ticks are skipped while there is no adapter or it has at most one
     * page.
     */
    private Boolean hasMultiplePages(Long pagePosition) {
        return getAdapter() != null && getAdapter().getCount() > 1;
    }

    /**
     * With 3 pages, item 2 goes to 0 and item 1 goes to 2.
     */
    private void advancePage(Long pagePosition) {
        // Wrap around to the first page after the last one
        int nextPosition = getCurrentItem() == getAdapter().getCount() - 1 ? 0 : getCurrentItem() + 1;
        setCurrentItem(nextPosition);
    }

    /**
     * The null check keeps a second subscription from being created while one is active.
     */
    private synchronized void startAutoSlide() {
        if (autoSlideSubscription == null) {
            // The first tick comes one full interval after subscribing, not immediately.
            autoSlideSubscription = Observable.interval(slidingInterval, TimeUnit.MILLISECONDS)
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(this::hasMultiplePages)
                    .subscribe(this::advancePage,
                            e -> Logger.logError("SlidableViewPager", e));
        }
    }

    private synchronized void stopAutoSlide() {
        if (autoSlideSubscription != null) {
            autoSlideSubscription.unsubscribe();
            autoSlideSubscription = null;
        }
    }

    public void startSliding() {
        if (!autoSlideStarted) {
            autoSlideStarted = true;
            // Before the view is attached there is no window token, and the timer starts later
            // from onWindowVisibilityChanged.
            if (getWindowToken() != null) {
                startAutoSlide();
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (autoSlideStarted) {
            if (visibility == VISIBLE) {
                startAutoSlide();
            } else {
                stopAutoSlide();
            }
        }
    }

    public void setSlidingInterval(long slidingInterval) {
        this.slidingInterval = slidingInterval;
    }
}
