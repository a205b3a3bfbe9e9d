/*
 * Binds FeedFragment's recycler view and loader view by id, and clears them on unbind, which
 * throws on a second call.
 */
package com.lanvivan.app;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.base.LoadableRecyclerView;
import com.lanvivan.app.views.base.LoaderView;

public final class FeedFragment_ViewBinding implements Unbinder {

    private FeedFragment target;

    public FeedFragment_ViewBinding(FeedFragment feedFragment, View source) {
        this.target = feedFragment;
        // The recycler must be a LoadableRecyclerView; a plain RecyclerView in the layout makes
        // this lookup fail.
        feedFragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
                LoadableRecyclerView.class);
        feedFragment.loaderView = Utils.findRequiredViewAsType(source, R.id.loader_view, "field 'loaderView'",
                LoaderView.class);
    }

    @Override
    public void unbind() {
        FeedFragment feedFragment = target;
        if (feedFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a repeated call is caught by the check above.
        target = null;

        feedFragment.recyclerView = null;
        feedFragment.loaderView = null;
    }
}
