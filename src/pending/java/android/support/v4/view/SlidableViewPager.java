/*
 * Turns a ViewPager into an auto-advancing slideshow. Once start is called, a timer subscription
 * moves to the next page every slidingInterval milliseconds and wraps from the last page back to
 * the first. The timer runs only while the window is visible; onWindowVisibilityChanged stops and
 * restarts it.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvivan.domain.utils.ErrorLogger;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SlidableViewPager extends ViewPager {

    private Subscription subscription;

    /**
     * Once true, it is never set back to false, so visibility changes keep controlling the timer
     * from then on.
     */
    private boolean slidingEnabled = false;

    private long slidingInterval = 3000L;

    /**
     * Replaces the velocity argument of every internal page change; it is 0 by default.
     */
    private int slidingVelocity = 0;

    public SlidableViewPager(Context context) {
        super(context);
    }

    public SlidableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlidingInterval(long interval) {
        this.slidingInterval = interval;
    }

    public void setSlidingVelocity(int velocity) {
        this.slidingVelocity = velocity;
    }

    /**
     * If the view is not yet attached to a window, the timer waits for the next visibility change
     * to VISIBLE.
     */
    public void start() {
        if (!slidingEnabled) {
            slidingEnabled = true;
            if (getWindowToken() != null) {
                startTimer();
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (slidingEnabled) {
            if (visibility == VISIBLE) {
                startTimer();
            } else {
                stopTimer();
            }
        }
    }

    // Every page change uses the configured sliding velocity.
    @Override
    void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        // This package-private ViewPager method can be overridden only because this class is
        // declared in ViewPager's package.
        super.setCurrentItemInternal(item, smoothScroll, always, slidingVelocity);
    }

    private synchronized void startTimer() {
        // The null check keeps a repeated call from creating a second timer.
        if (subscription == null) {
            subscription = Observable.a(slidingInterval, TimeUnit.MILLISECONDS)
                    .i()
                    .a(AndroidSchedulers.mainThread())
                    .b(tick -> getAdapter() != null && getAdapter().getCount() > 1)
                    .subscribe(tick -> {
                        // Wraps around: with 3 pages, item 2 goes to 0 and item 1 goes to 2.
                        setCurrentItem(getCurrentItem() == getAdapter().getCount() - 1 ? 0 : getCurrentItem() + 1);
                    }, error -> {
                        ErrorLogger.log("SlidableViewPager", error);
                    });
        }
    }

    private synchronized void stopTimer() {
        if (subscription != null) {
            subscription.unsubscribe();
            // Nulling the field lets the next startTimer create a fresh subscription.
            subscription = null;
        }
    }
}
