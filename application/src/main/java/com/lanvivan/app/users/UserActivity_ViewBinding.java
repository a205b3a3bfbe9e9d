/*
 * Binds an UserActivity on top of the toolbar base binding. It sets the recycler, loader and
 * follow button fields and routes taps on the button to onFollowClick. Unbind reverses this in the
 * opposite order: it clears its own fields and the click listener before clearing the base
 * binding.
 */
package com.lanvivan.app.users;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.base.BaseToolbarActivity_ViewBinding;
import com.lanvivan.app.views.base.LoadableRecyclerView;
import com.lanvivan.app.views.base.LoaderView;

public final class UserActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private UserActivity activity;

  private View followButtonView;

  public UserActivity_ViewBinding(UserActivity activity, View source) {
    // The base binding runs first with the same activity and source, so its fields are set before
    // this class adds its own.
    super(activity, source);

    this.activity = activity;

    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LoadableRecyclerView.class);
    activity.loaderView = Utils.findRequiredViewAsType(source, R.id.loader_view, "field 'loaderView'", LoaderView.class);
    View view;
    // The button is looked up once as a plain View, so the same reference can be cast into
    // followButton and also kept in followButtonView for removing the listener later.
    view = Utils.findRequiredView(source, R.id.round_button, "field 'followButton' and method 'onFollowClick'");
    activity.followButton = Utils.castView(view, R.id.round_button, "field 'followButton'", Button.class);
    followButtonView = view;
    // The debouncing listener drops rapid repeat taps, so a quick burst of clicks reaches
    // onFollowClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onFollowClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.recyclerView = null;
    target.loaderView = null;
    target.followButton = null;

    // The listener is removed through the kept reference before that reference is nulled; swapping
    // these two lines would throw a NullPointerException.
    followButtonView.setOnClickListener(null);
    followButtonView = null;

    super.unbind();
  }
}
