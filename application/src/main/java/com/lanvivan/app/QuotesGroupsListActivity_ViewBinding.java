/*
 * Binds a quote groups list screen's recycler and loader views after the base toolbar bindings,
 * and releases them before calling the base unbind.
 */
package com.lanvivan.app;

import android.view.View;

import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.base.BaseToolbarActivity_ViewBinding;
import com.lanvivan.app.views.base.LoadableRecyclerView;
import com.lanvivan.app.views.base.LoaderView;

public final class QuotesGroupsListActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {

    private QuotesGroupsListActivity target;

    public QuotesGroupsListActivity_ViewBinding(QuotesGroupsListActivity target, View source) {
        super(target, source);

        this.target = target;

        // Both lookups throw if the layout lacks the id or holds another view type, so a layout
        // without either view fails when the binding is built rather than later.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LoadableRecyclerView.class);
        target.loaderView = Utils.findRequiredViewAsType(source, R.id.loader_view, "field 'loaderView'", LoaderView.class);
    }

    @Override
    public void unbind() {
        QuotesGroupsListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.loaderView = null;

        super.unbind();
    }
}
