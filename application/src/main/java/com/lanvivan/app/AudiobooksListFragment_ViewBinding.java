/*
 * Binds the fragment's recycler view and loader view from a layout root, and clears them later.
 * The constructor fills both fields and fails if either view is missing or has the wrong type.
 * Unbind nulls both fields and may run only once.
 */
package com.lanvivan.app;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.base.LoadableRecyclerView;
import com.lanvivan.app.views.base.LoaderView;

public final class AudiobooksListFragment_ViewBinding implements Unbinder {

    private AudiobooksListFragment target;

    public AudiobooksListFragment_ViewBinding(AudiobooksListFragment audiobooksListFragment, View source) {
        this.target = audiobooksListFragment;
        audiobooksListFragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view,
                "field 'recyclerView'", LoadableRecyclerView.class);
        audiobooksListFragment.loaderView = Utils.findRequiredViewAsType(source, R.id.loader_view,
                "field 'loaderView'", LoaderView.class);
    }

    @Override
    public void unbind() {
        AudiobooksListFragment audiobooksListFragment = target;
        // After the first unbind, target is null, so a second call throws here instead of clearing
        // again.
        if (audiobooksListFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        audiobooksListFragment.recyclerView = null;
        audiobooksListFragment.loaderView = null;
    }
}
