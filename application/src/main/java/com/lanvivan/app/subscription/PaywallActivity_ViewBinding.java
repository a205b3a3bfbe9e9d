/*
 * Uses ButterKnife to bind the paywall activity's root layout, content container and alternate
 * payment-method text, and wires that text's clicks to the activity's handler. The constructor
 * does every lookup at once. unbind only detaches that one click listener and leaves the
 * activity's fields set.
 */
package com.lanvivan.app.subscription;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class PaywallActivity_ViewBinding implements Unbinder {
  private PaywallActivity target;

  private View anotherMethodView;

  public PaywallActivity_ViewBinding(PaywallActivity target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", ViewGroup.class);
    // One lookup serves both the field and the click handler, and findRequiredView throws if the
    // id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.text_view_another_method, "field 'textViewAnotherMethod' and method 'onAnotherPaymentMethodClick'");
    target.textViewAnotherMethod = Utils.castView(view, R.id.text_view_another_method, "field 'textViewAnotherMethod'", TextView.class);
    anotherMethodView = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAnotherPaymentMethodClick();
      }
    });
  }

  public void unbind() {
    anotherMethodView.setOnClickListener(null);
  }
}
