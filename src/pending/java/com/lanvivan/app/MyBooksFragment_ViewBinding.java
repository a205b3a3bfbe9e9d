/*
 * Binds MyBooksFragment's support-library swipe-refresh layout and recycler view by id, and clears
 * them once on unbind.
 */
package com.lanvivan.app;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class MyBooksFragment_ViewBinding implements Unbinder {

    private MyBooksFragment target;

    public MyBooksFragment_ViewBinding(MyBooksFragment myBooksFragment, View source) {
        this.target = myBooksFragment;
        myBooksFragment.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh,
                "field 'swipeRefresh'", SwipeRefreshLayout.class);
        // Typed as the plain support RecyclerView, so any RecyclerView subclass in the layout
        // satisfies this lookup.
        myBooksFragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view,
                "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyBooksFragment myBooksFragment = target;
        if (myBooksFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The fields are cleared only in this branch, after target is nulled, so a repeated
            // call throws without touching them.
            target = null;
            myBooksFragment.swipeRefresh = null;
            myBooksFragment.recyclerView = null;
        }
    }
}
