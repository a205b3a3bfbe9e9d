/*
 * Binds the comics reader's navigation container, subscription container, subscription text and
 * menu button into ComicsReaderActivity. It routes debounced clicks to the activity: the
 * subscription text to onBuySubscriptionClick, the menu button to onMenuClick and the back button
 * to onBackClick. unbind clears the four stored fields and all three listeners, and may run only
 * once.
 */
package com.lanvivan.app.comics;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class ComicsReaderActivity_ViewBinding implements Unbinder {
  private ComicsReaderActivity target;

  private View subscriptionTextView;

  private View menuButton;

  private View backButton;

  public ComicsReaderActivity_ViewBinding(final ComicsReaderActivity target, View source) {
    this.target = target;

    View view;
    target.topContainer = Utils.findRequiredViewAsType(source, R.id.navigation_container, "field 'topContainer'", ViewGroup.class);
    target.containerSubscription = Utils.findRequiredViewAsType(source, R.id.subscription_container, "field 'containerSubscription'", ViewGroup.class);
    // The subscription text is both stored in the activity and clickable. Its listener passes the
    // clicked view on.
    view = Utils.findRequiredView(source, R.id.text_view_subscription, "field 'textViewSubscription' and method 'onBuySubscriptionClick'");
    target.textViewSubscription = Utils.castView(view, R.id.text_view_subscription, "field 'textViewSubscription'", TextView.class);
    subscriptionTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuySubscriptionClick(v);
      }
    });
    // The chained assignment puts the View as found into both the activity field and the local,
    // with no cast, before the click listener is attached.
    target.buttonMenu = view = Utils.findRequiredView(source, R.id.button_menu, "field 'buttonMenu' and method 'onMenuClick'");
    menuButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick();
      }
    });
    // The back button is bound only for its click, so backButton is the sole reference kept to
    // clear it later.
    view = Utils.findRequiredView(source, R.id.button_back, "method 'onBackClick'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    ComicsReaderActivity target = this.target;
    // A second unbind call fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topContainer = null;
    target.containerSubscription = null;
    target.textViewSubscription = null;
    target.buttonMenu = null;

    subscriptionTextView.setOnClickListener(null);
    subscriptionTextView = null;
    menuButton.setOnClickListener(null);
    menuButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
