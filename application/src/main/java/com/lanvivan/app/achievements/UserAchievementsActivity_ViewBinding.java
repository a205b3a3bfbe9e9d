/*
 * Binds the activity's list and loader views after the toolbar binding has run, using the same
 * source view for all three lookups.
 */
package com.lanvivan.app.achievements;

import android.view.View;

import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.base.BaseToolbarActivity_ViewBinding;
import com.lanvivan.app.views.base.LoadableRecyclerView;
import com.lanvivan.app.views.base.LoaderView;

/**
 * Extends the toolbar binding and overrides unbind. Unbinding clears the toolbar, recyclerView and
 * loaderView.
 */
public final class UserAchievementsActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private UserAchievementsActivity target;

  public UserAchievementsActivity_ViewBinding(UserAchievementsActivity target, View source) {
    // The toolbar is bound here, so if its id is absent, construction stops before the list and
    // loader are looked up.
    super(target, source);
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LoadableRecyclerView.class);
    target.loaderView = Utils.findRequiredViewAsType(source, R.id.loader_view, "field 'loaderView'", LoaderView.class);
  }

  @Override
  public void unbind() {
    UserAchievementsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loaderView = null;

    // Called last, so the parent's own target check and toolbar clearing run after this class has
    // nulled its fields.
    super.unbind();
  }
}
