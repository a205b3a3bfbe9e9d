/*
 * Binds the fragment's recycler view from an inflated layout and clears it again later. The
 * constructor sets the field at once, and unbind may run only once because it nulls its own target
 * before clearing the field.
 */
package com.lanvivan.app;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.base.LoadableRecyclerView;

public final class SearchCommonTabFragment_ViewBinding implements Unbinder {
  private SearchCommonTabFragment target;

  public SearchCommonTabFragment_ViewBinding(SearchCommonTabFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LoadableRecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchCommonTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
