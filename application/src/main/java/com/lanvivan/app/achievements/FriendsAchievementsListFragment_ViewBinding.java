/*
 * Binds a list, a loader and a loading button from the fragment's layout, and routes clicks on
 * that button to the fragment's addFriendsButtonClicked. The button view is kept in a field so
 * unbind can detach the listener, which otherwise keeps a reference to the fragment.
 */
package com.lanvivan.app.achievements;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.LoadingButton;
import com.lanvivan.app.views.base.LoadableRecyclerView;
import com.lanvivan.app.views.base.LoaderView;

public final class FriendsAchievementsListFragment_ViewBinding implements Unbinder {
  private FriendsAchievementsListFragment target;

  private View addFriendsButtonView;

  public FriendsAchievementsListFragment_ViewBinding(final FriendsAchievementsListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LoadableRecyclerView.class);
    target.loaderView = Utils.findRequiredViewAsType(source, R.id.loader_view, "field 'loaderView'", LoaderView.class);
    View view;
    // One lookup serves both the field and the click method, so the description names both for the
    // error raised when the id is missing. castView then checks the type.
    view = Utils.findRequiredView(source, R.id.loading_button, "field 'addFriendsButton' and method 'addFriendsButtonClicked'");
    target.addFriendsButton = Utils.castView(view, R.id.loading_button, "field 'addFriendsButton'", LoadingButton.class);
    addFriendsButtonView = view;
    // The debouncing listener drops further clicks until the main thread has run the re-enable
    // step it posts, so taps landing in the same pass reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addFriendsButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FriendsAchievementsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loaderView = null;
    target.addFriendsButton = null;

    addFriendsButtonView.setOnClickListener(null);
    addFriendsButtonView = null;
  }
}
