/*
 * Binds a NextYearChallengeView. Five child views are stored in target fields and five get
 * debounced click listeners; two views get both. The challenge image and the share icon both call
 * onShareClick(). The promise text calls onPromiseClick(), the refresh icon onRefreshClick() and
 * the menu icon container onMenuClick(). menuIcon itself gets no listener; only
 * menu_icon_container does. unbind() clears the five fields and detaches the five listeners, and
 * throws on a second call.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class NextYearChallengeView_ViewBinding implements Unbinder {
  private NextYearChallengeView target;

  /**
   * These view references exist only so unbind() can remove their listeners.
   */
  private View viewImageChallenge;

  private View viewTextPromise;

  private View viewShareIcon;

  private View viewRefreshIcon;

  private View viewMenuIconContainer;

  public NextYearChallengeView_ViewBinding(NextYearChallengeView target, View source) {
    this.target = target;

    View view;
    // Fields with no listener use findRequiredViewAsType, which looks the view up and casts it in
    // one call.
    target.challengeContainer = Utils.findRequiredViewAsType(source, R.id.challenge_container, "field 'challengeContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.image_view_challenge, "field 'imageViewChallenge' and method 'onShareClick'");
    target.imageViewChallenge = Utils.castView(view, R.id.image_view_challenge, "field 'imageViewChallenge'", ImageView.class);
    viewImageChallenge = view;
    // Tapping the challenge image triggers the same share action as the share icon below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
    // Only the icon is stored; clicks on the menu are handled by the container's listener further
    // down.
    target.menuIcon = Utils.findRequiredViewAsType(source, R.id.menu_icon, "field 'menuIcon'", ImageView.class);
    target.loadingContainer = Utils.findRequiredViewAsType(source, R.id.loading_container, "field 'loadingContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.text_view_promise, "field 'textViewPromise' and method 'onPromiseClick'");
    target.textViewPromise = Utils.castView(view, R.id.text_view_promise, "field 'textViewPromise'", TextView.class);
    viewTextPromise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPromiseClick();
      }
    });
    // A second route to onShareClick, with a listener and no field.
    view = Utils.findRequiredView(source, R.id.share_icon, "method 'onShareClick'");
    viewShareIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh_icon, "method 'onRefreshClick'");
    viewRefreshIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRefreshClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_icon_container, "method 'onMenuClick'");
    viewMenuIconContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick();
      }
    });
  }

  @Override
  public void unbind() {
    NextYearChallengeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.challengeContainer = null;
    target.imageViewChallenge = null;
    target.menuIcon = null;
    target.loadingContainer = null;
    target.textViewPromise = null;

    // Each listener captured the constructor's target, so removing them stops clicks from reaching
    // a view that is no longer bound.
    viewImageChallenge.setOnClickListener(null);
    viewImageChallenge = null;
    viewTextPromise.setOnClickListener(null);
    viewTextPromise = null;
    viewShareIcon.setOnClickListener(null);
    viewShareIcon = null;
    viewRefreshIcon.setOnClickListener(null);
    viewRefreshIcon = null;
    viewMenuIconContainer.setOnClickListener(null);
    viewMenuIconContainer = null;
  }
}
