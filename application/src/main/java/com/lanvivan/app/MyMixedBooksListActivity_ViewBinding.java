/*
 * Binds a mixed books list screen's floating search card, search field, loader, list and floating
 * actions view, and also reads two dimension resources into the activity. Base toolbar bindings
 * are set first; unbind clears only the five view fields before delegating to the base class.
 */
package com.lanvivan.app;

import android.content.res.Resources;
import android.view.View;

import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.base.BaseToolbarActivity_ViewBinding;
import com.lanvivan.app.views.ActionsFloatingView;
import com.lanvivan.app.views.SearchQueryView;
import com.lanvivan.app.views.base.FloatingCardContainer;
import com.lanvivan.app.views.base.LoadableRecyclerView;
import com.lanvivan.app.views.base.LoaderView;

public final class MyMixedBooksListActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {

    private MyMixedBooksListActivity target;

    public MyMixedBooksListActivity_ViewBinding(MyMixedBooksListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", FloatingCardContainer.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchQueryView.class);
        target.loaderView = Utils.findRequiredViewAsType(source, R.id.loader_view, "field 'loaderView'", LoaderView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LoadableRecyclerView.class);
        target.actionsFloatingView = Utils.findRequiredViewAsType(source, R.id.actions_floating_view, "field 'actionsFloatingView'", ActionsFloatingView.class);

        // Resources come from the source view's context, so the values match the configuration the
        // layout was inflated under.
        Resources res = source.getContext().getResources();
        // getDimensionPixelSize converts the dimension to whole pixels, rounding, and gives at
        // least 1 for a nonzero size; for example a 24dp value at density 2.0 yields 48.
        target.gridHorizontalPadding = res.getDimensionPixelSize(R.dimen.padding_xlarge);
        target.gridColumnWidth = res.getDimensionPixelSize(R.dimen.grid_per_column);
    }

    @Override
    public void unbind() {
        MyMixedBooksListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The two int sizes are left as they are, since they hold no reference to the view tree.
        target.searchContainer = null;
        target.searchView = null;
        target.loaderView = null;
        target.recyclerView = null;
        target.actionsFloatingView = null;

        super.unbind();
    }
}
