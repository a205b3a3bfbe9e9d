/*
 * Binds three required views from a source view into a ProfileFragment's fields when constructed,
 * and sets those fields back to null on unbind.
 */
package com.lanvivan.app.profile;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import com.lanvivan.utils.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.LoadingButton;
import com.lanvivan.app.views.base.LoadableRecyclerView;

public final class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LoadableRecyclerView.class);
    target.loadingButton = Utils.findRequiredViewAsType(source, R.id.loading_button, "field 'loadingButton'", LoadingButton.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // unbind works only once: the first call nulls target, so any later call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.recyclerView = null;
    target.loadingButton = null;
  }
}
