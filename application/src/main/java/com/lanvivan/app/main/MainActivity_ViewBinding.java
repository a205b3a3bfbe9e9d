/*
 * Binds MainActivity's view pager and tab layout by id, and clears both on unbind, which may be
 * called only once.
 */
package com.lanvivan.app.main;

import com.google.android.material.tabs.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class MainActivity_ViewBinding implements Unbinder {

    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity mainActivity, View source) {
        this.target = mainActivity;
        // The pager is looked up as MainActivityViewPager, so the view in the layout must be of
        // that type or a subclass of it.
        mainActivity.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'",
                MainActivityViewPager.class);
        mainActivity.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'",
                TabLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity mainActivity = target;
        if (mainActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        mainActivity.viewPager = null;
        mainActivity.tabLayout = null;
    }
}
