/*
 * Binds ShowcaseFragment's list, loader and search views from the fragment's view into its fields,
 * with no listeners. The constructor throws IllegalStateException if an id is missing or a view
 * has another type. unbind nulls the three fields and fails on a second call.
 */
package com.lanvivan.app;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.ShowcaseSearchView;
import com.lanvivan.app.views.base.LoadableRecyclerView;
import com.lanvivan.app.views.base.LoaderView;

public final class ShowcaseFragment_ViewBinding implements Unbinder {
  private ShowcaseFragment target;

  public ShowcaseFragment_ViewBinding(ShowcaseFragment target, View source) {
    this.target = target;

    // recycler_view must hold a LoadableRecyclerView rather than a plain RecyclerView, or the
    // typed lookup throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LoadableRecyclerView.class);
    target.loaderView = Utils.findRequiredViewAsType(source, R.id.loader_view, "field 'loaderView'", LoaderView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.showcase_search_view, "field 'searchView'", ShowcaseSearchView.class);
  }

  @Override
  public void unbind() {
    ShowcaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loaderView = null;
    target.searchView = null;
  }
}
