/*
 * Connects a paywall view to its layout. The constructor finds a subscription text view, a cancel
 * button and a support link in the source view. It stores the first two on the target's fields and
 * gives the two clickable views debouncing listeners that call the target's handlers. unbind
 * undoes this once: it clears the target's fields and detaches both listeners through the
 * binding's own references.
 */
package com.lanvivan.app.views.paywall;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class KcellPaywallView_ViewBinding implements Unbinder {
  private KcellPaywallView target;

  /**
   * Kept here as well as on the target, so unbind can still detach the listener after the target's
   * field is nulled.
   */
  private View buttonCancel;

  /**
   * The support link has no field on the target, so this is the only reference unbind has to it.
   */
  private View writeToSupportView;

  public KcellPaywallView_ViewBinding(final KcellPaywallView target, View source) {
    this.target = target;

    target.textViewSubscription = Utils.findRequiredViewAsType(source, R.id.kcell_subscription, "field 'textViewSubscription'", TextView.class);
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
    view = Utils.findRequiredView(source, R.id.kcell_write_to_support, "method 'onWriteToSupportCLick'");
    writeToSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWriteToSupportCLick();
      }
    });
  }

  @Override
  public void unbind() {
    KcellPaywallView target = this.target;
    // A second unbind finds target already null and throws instead of nulling listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewSubscription = null;
    target.buttonCancel = null;

    buttonCancel.setOnClickListener(null);
    buttonCancel = null;
    writeToSupportView.setOnClickListener(null);
    writeToSupportView = null;
  }
}
