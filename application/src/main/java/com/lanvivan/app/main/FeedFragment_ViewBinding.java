/*
 * Looks up the recycler and loader views inside the source view and stores them on the
 * FeedFragment. Unbind later clears both fields and the link to the target, and each binding can
 * be unbound only once.
 */
package com.lanvivan.app.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.base.LoadableRecyclerView;
import com.lanvivan.app.views.base.LoaderView;

public class FeedFragment_ViewBinding implements Unbinder {
  private FeedFragment target;

  public FeedFragment_ViewBinding(FeedFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LoadableRecyclerView.class);
    target.loaderView = Utils.findRequiredViewAsType(source, R.id.loader_view, "field 'loaderView'", LoaderView.class);
  }

  @Override
  public void unbind() {
    FeedFragment target = this.target;
    // A second unbind finds the target already null and fails here instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loaderView = null;
  }
}
