package com.lanvivan.app.users;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.base.LoadableRecyclerView;
import com.lanvivan.app.views.base.LoaderView;

public final class UsersListFragment_ViewBinding implements Unbinder {
  private UsersListFragment target;

  /**
   * Fills the fragment's recyclerView and loaderView from the source view using Butterknife's
   * required lookups. A missing id or a view of the wrong type makes the lookup throw, with the
   * quoted field description in the message.
   */
  public UsersListFragment_ViewBinding(UsersListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LoadableRecyclerView.class);
    target.loaderView = Utils.findRequiredViewAsType(source, R.id.loader_view, "field 'loaderView'", LoaderView.class);
  }

  @Override
  public void unbind() {
    UsersListFragment target = this.target;
    // The target is nulled before the fields are cleared, so a repeated unbind always reaches this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loaderView = null;
  }
}
