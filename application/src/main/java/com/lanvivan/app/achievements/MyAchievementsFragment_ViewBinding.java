/*
 * Assigns the fragment's list and loader views by id from the source layout and nulls both on
 * unbind. Both ids are required: a missing view, or a view of another type, throws during
 * construction.
 */
package com.lanvivan.app.achievements;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.base.LoadableRecyclerView;
import com.lanvivan.app.views.base.LoaderView;

public final class MyAchievementsFragment_ViewBinding implements Unbinder {
  private MyAchievementsFragment target;

  public MyAchievementsFragment_ViewBinding(MyAchievementsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LoadableRecyclerView.class);
    target.loaderView = Utils.findRequiredViewAsType(source, R.id.loader_view, "field 'loaderView'", LoaderView.class);
  }

  @Override
  public void unbind() {
    MyAchievementsFragment target = this.target;
    // A second unbind throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loaderView = null;
  }
}
