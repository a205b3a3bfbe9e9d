package com.lanvivan.app.achievements;

import android.view.View;

import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.base.BaseToolbarActivity_ViewBinding;
import com.lanvivan.app.views.base.LoadableRecyclerView;
import com.lanvivan.app.views.base.LoaderView;

/**
 * Extends the toolbar binding without overriding unbind. Unbinding clears only the toolbar, while
 * recyclerView and loaderView stay set.
 */
public final class UserAchievementsActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private UserAchievementsActivity target;

  public UserAchievementsActivity_ViewBinding(UserAchievementsActivity target, View source) {
    super(target, source);
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LoadableRecyclerView.class);
    target.loaderView = Utils.findRequiredViewAsType(source, R.id.loader_view, "field 'loaderView'", LoaderView.class);
  }
}
