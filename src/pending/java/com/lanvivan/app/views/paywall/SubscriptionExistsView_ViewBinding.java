/*
 * Fills the label view and description text fields of the subscription-exists view from its
 * layout. Each lookup throws if its id is missing or the view has a different type, and no
 * listeners are attached.
 */
package com.lanvivan.app.views.paywall;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.LabelView;

public final class SubscriptionExistsView_ViewBinding implements Unbinder {
  private SubscriptionExistsView target;

  public SubscriptionExistsView_ViewBinding(SubscriptionExistsView target, View source) {
    this.target = target;

    target.labelView = Utils.findRequiredViewAsType(source, R.id.label_view, "field 'labelView'", LabelView.class);
    target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.text_view_description, "field 'textViewDescription'", TextView.class);
  }
}
