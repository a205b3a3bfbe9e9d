/*
 * A vertical LinearLayout that wraps a SlidableViewPager inflated from view_showcase_pager and is
 * configured through chainable setters, each returning this. setAdapter swaps in a new adapter and
 * keeps the one DataObserver registered on it; that observer hides the pager when the adapter
 * reports no items and shows it otherwise. The package-level adapterOf lets the analytics page
 * listener read items from the current adapter.
 */
package com.lanvivan.app.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanvivan.app.R;
import com.lanvivan.app.adapters.BasePagerAdapter;
import com.lanvivan.app.views.base.SlidableViewPager;

public class ShowcasePagerView extends LinearLayout {
    private BasePagerAdapter adapter;

    SlidableViewPager pager;

    /**
     * A single observer per view, reused across adapters so that it can be unregistered from the
     * old adapter.
     */
    private final DataObserver dataObserver = new DataObserver();

    public ShowcasePagerView(Context context) {
        this(context, null);
    }

    public ShowcasePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);

        inflate(context, R.layout.view_showcase_pager, this);

        pager = findViewById(R.id.showcase_pager);
    }

    // Gives the page listener in this package access to the current adapter
    static BasePagerAdapter adapterOf(ShowcasePagerView view) {
        return view.adapter;
    }

    public ShowcasePagerView setPagePadding(int padding) {
        // Turning clip-to-padding off lets neighbouring pages draw into the side padding; vertical
        // padding is set to zero.
        pager.setClipToPadding(false);
        pager.setPadding(padding, 0, padding, 0);

        return this;
    }

    public ShowcasePagerView enableAutoSlide() {
        pager.setSlidingInterval(4000);
        pager.startSliding();

        return this;
    }

    public ShowcasePagerView setAdapter(BasePagerAdapter adapter) {
        // This unregisters from the adapter the pager currently holds, not from the field; after
        // any earlier call to this method, the two are the same.
        if (pager.getAdapter() != null) {
            pager.getAdapter().unregisterDataSetObserver(dataObserver);
        }

        this.adapter = adapter;

        // Registering does not trigger onChanged, so pager visibility is not adjusted here; it
        // changes only when the adapter next notifies.
        adapter.registerDataSetObserver(dataObserver);

        pager.setAdapter(adapter);

        return this;
    }

    public ShowcasePagerView setHeight(int height) {
        // Replaces the pager's layout params with full width and the given pixel height,
        // discarding whatever the inflated layout set.
        pager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));

        return this;
    }

    private class DataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Reads the field, which setAdapter assigns before registering. For example, a count
            // of 0 gives GONE and a count of 3 gives VISIBLE.
            pager.setVisibility(adapter.getCount() > 0 ? VISIBLE : GONE);
        }
    }

    public interface AnalyticsEventListener<T> {
        void onEvent(T event);
    }

}
