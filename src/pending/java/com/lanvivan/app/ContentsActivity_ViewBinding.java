/*
 * Binds ContentsActivity's recycler view and loader view by id, after the superclass constructor
 * has bound the toolbar views.
 */
package com.lanvivan.app;

import android.view.View;

import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.base.BaseToolbarActivity_ViewBinding;
import com.lanvivan.app.views.base.LoadableRecyclerView;
import com.lanvivan.app.views.base.LoaderView;

public final class ContentsActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {

    private ContentsActivity target;

    public ContentsActivity_ViewBinding(ContentsActivity contentsActivity, View source) {
        super(contentsActivity, source);
        this.target = contentsActivity;
        // Each lookup fails at bind time if the id is missing or the view has a different type.
        contentsActivity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view,
                "field 'recyclerView'", LoadableRecyclerView.class);
        contentsActivity.loaderView = Utils.findRequiredViewAsType(source, R.id.loader_view, "field 'loaderView'",
                LoaderView.class);
    }
}
