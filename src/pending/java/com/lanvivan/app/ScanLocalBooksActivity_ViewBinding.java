/*
 * Binds ScanLocalBooksActivity's recycler view and loader view after the superclass constructor
 * has bound the toolbar views.
 */
package com.lanvivan.app;

import android.view.View;

import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.base.BaseToolbarActivity_ViewBinding;
import com.lanvivan.app.views.base.LoadableRecyclerView;
import com.lanvivan.app.views.base.LoaderView;

public final class ScanLocalBooksActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {

    private ScanLocalBooksActivity target;

    public ScanLocalBooksActivity_ViewBinding(ScanLocalBooksActivity target, View source) {
        // Java requires the superclass constructor to run first, so its bindings are in place
        // before these lookups.
        super(target, source);
        this.target = target;

        // Fails at bind time if either id is missing or the view found has a different type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
                LoadableRecyclerView.class);
        target.loaderView = Utils.findRequiredViewAsType(source, R.id.loader_view, "field 'loaderView'",
                LoaderView.class);
    }
}
