/*
 * Connects a school paywall view to its layout. The constructor finds a label view and a
 * description text view and stores them on the target. It wires the cancel button as both a field
 * and an onCancelClick handler. The subscribe button only gets a debouncing listener that calls
 * onSubscribeClick. The binding keeps its own references to both clickable views.
 */
package com.lanvivan.app.views.paywall;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.LabelView;

public final class MegafonSchoolPaywallView_ViewBinding implements Unbinder {
  private MegafonSchoolPaywallView target;

  private View buttonCancel;

  /**
   * The subscribe button has no field on the target; this binding holds its only reference.
   */
  private View subscribeButton;

  public MegafonSchoolPaywallView_ViewBinding(final MegafonSchoolPaywallView target, View source) {
    this.target = target;

    // LabelView is a custom view type; findRequiredViewAsType fails with the field named if
    // R.id.label_view holds another type.
    target.labelView = Utils.findRequiredViewAsType(source, R.id.label_view, "field 'labelView'", LabelView.class);
    target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.text_view_description, "field 'textViewDescription'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'buttonCancel' and method 'onCancelClick'");
    target.buttonCancel = Utils.castView(view, R.id.cancel_button, "field 'buttonCancel'", Button.class);
    buttonCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    // Bound for its click only, so no castView step is needed and no target field is set.
    view = Utils.findRequiredView(source, R.id.button_subscribe, "method 'onSubscribeClick'");
    subscribeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscribeClick();
      }
    });
  }
}
