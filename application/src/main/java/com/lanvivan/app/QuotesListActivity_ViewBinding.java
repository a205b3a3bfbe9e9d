/*
 * Binds a quotes list screen's recycler and loader views after the base toolbar bindings, and
 * releases them before calling the base unbind.
 */
package com.lanvivan.app;

import android.view.View;

import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.base.BaseToolbarActivity_ViewBinding;
import com.lanvivan.app.views.base.LoadableRecyclerView;
import com.lanvivan.app.views.base.LoaderView;

public final class QuotesListActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {

    private QuotesListActivity target;

    public QuotesListActivity_ViewBinding(QuotesListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LoadableRecyclerView.class);
        target.loaderView = Utils.findRequiredViewAsType(source, R.id.loader_view, "field 'loaderView'", LoaderView.class);
    }

    @Override
    public void unbind() {
        QuotesListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw above instead of nulling the fields
        // and running the base unbind a second time.
        this.target = null;

        target.recyclerView = null;
        target.loaderView = null;

        super.unbind();
    }
}
