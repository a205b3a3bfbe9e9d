/*
 * Connects the default plans view to its layout. The constructor stores a blocks container and the
 * about and cancel buttons on the target, and gives both buttons debouncing listeners that call
 * onAboutClick and onCancelClick. unbind clears the three target fields, then detaches the
 * listeners through the binding's own button references.
 */
package com.lanvivan.app.views.paywall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class DefaultPlansView_ViewBinding implements Unbinder {
  private DefaultPlansView target;

  /**
   * Kept separately from target.buttonAbout so unbind can still reach the view after the target
   * field is nulled.
   */
  private View buttonAbout;

  private View buttonCancel;

  public DefaultPlansView_ViewBinding(final DefaultPlansView target, View source) {
    this.target = target;

    target.blocksContainer = Utils.findRequiredViewAsType(source, R.id.blocks_container, "field 'blocksContainer'", ViewGroup.class);
    View view;
    // The button is found once, then castView checks that it is a Button before it fills the
    // field; the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.about_button, "field 'buttonAbout' and method 'onAboutClick'");
    target.buttonAbout = Utils.castView(view, R.id.about_button, "field 'buttonAbout'", Button.class);
    buttonAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'buttonCancel' and method 'onCancelClick'");
    target.buttonCancel = Utils.castView(view, R.id.cancel_button, "field 'buttonCancel'", Button.class);
    buttonCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    DefaultPlansView target = this.target;
    this.target = null;

    target.blocksContainer = null;
    target.buttonAbout = null;
    target.buttonCancel = null;

    // The target fields are already null here, so the listeners are removed through the binding's
    // own references.
    buttonAbout.setOnClickListener(null);
    buttonAbout = null;
    buttonCancel.setOnClickListener(null);
    buttonCancel = null;
  }
}
