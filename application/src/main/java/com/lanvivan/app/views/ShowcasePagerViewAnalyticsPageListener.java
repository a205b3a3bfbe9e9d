/*
 * Forwards ViewPager page selections as analytics events: onPageSelected looks up the item at the
 * selected position in the view's current adapter and passes it to the listener, skipping position
 * 0.
 */
package com.lanvivan.app.views;

import androidx.viewpager.widget.ViewPager;

class ShowcasePagerViewAnalyticsPageListener implements ViewPager.OnPageChangeListener {
    ShowcasePagerView.AnalyticsEventListener listener;
    ShowcasePagerView view;

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // Both the listener and the view must be set before any page other than 0 is selected.
        if (position != 0) {
            notifyListener(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
    }

    private void notifyListener(int position) {
        Object data = ShowcasePagerView.adapterOf(this.view).getItem(position);
        this.listener.onEvent(data);
    }
}
