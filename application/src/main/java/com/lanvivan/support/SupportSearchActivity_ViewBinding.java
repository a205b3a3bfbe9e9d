/*
 * Wires the support search screen's widgets into its activity. The constructor resolves six views
 * from the given root by id and assigns them to the activity's fields. Each goes through
 * ButterKnife's required lookup, which throws if the id is absent or the view has another type.
 * The root view must therefore already hold the inflated layout when this binding is built.
 */
package com.lanvivan.support;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.base.LoadableRecyclerView;
import com.lanvivan.app.views.base.LoaderView;
import com.lanvivan.support.views.SupportSearchView;

public final class SupportSearchActivity_ViewBinding implements Unbinder {
    public SupportSearchActivity_ViewBinding(SupportSearchActivity target, View view) {
        target.articlesRecyclerView = Utils.findRequiredViewAsType(view, R.id.articles_recycler_view, "field 'articlesRecyclerView'", LoadableRecyclerView.class);
        target.loaderView = Utils.findRequiredViewAsType(view, R.id.loader, "field 'loaderView'", LoaderView.class);
        // The overlay is bound as a plain View, so no type check is made for it, unlike the other
        // five fields.
        target.overlay = Utils.findRequiredView(view, R.id.overlay, "field 'overlay'");
        target.searchView = Utils.findRequiredViewAsType(view, R.id.support_search_view, "field 'searchView'", SupportSearchView.class);
        target.sectionsContainer = Utils.findRequiredViewAsType(view, R.id.sections_container, "field 'sectionsContainer'", ViewGroup.class);
        target.sectionsRecyclerView = Utils.findRequiredViewAsType(view, R.id.sections_recycler_view, "field 'sectionsRecyclerView'", LoadableRecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
