package com.lanvivan.app;

import android.view.View;

import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.base.BaseToolbarActivity_ViewBinding;
import com.lanvivan.app.views.base.LoadableRecyclerView;
import com.lanvivan.app.views.base.LoaderView;

/**
 * Binds the quotes list and its loader after the base binding. A missing id fails at bind time.
 */
public final class QuotesListActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {

    private QuotesListActivity target10;

    public QuotesListActivity_ViewBinding(QuotesListActivity target10, View source) {
        super(target10, source);

        this.target10 = target10;

        target10.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LoadableRecyclerView.class);
        target10.loaderView = Utils.findRequiredViewAsType(source, R.id.loader_view, "field 'loaderView'", LoaderView.class);
    }

    @Override
    public void unbind() {
        QuotesListActivity target = this.target10;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target10 = null;

        target.recyclerView = null;
        target.loaderView = null;

        super.unbind();
    }
}
