/*
 * Binds a MiniPersonalProfileHeaderView's name text, settings icon, container and a FlowLayout of
 * labels from its layout. No click handlers are attached, and unbind nulls the four fields.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

import org.apmem.tools.layouts.FlowLayout;

public final class MiniPersonalProfileHeaderView_ViewBinding implements Unbinder {
  private MiniPersonalProfileHeaderView target;

  public MiniPersonalProfileHeaderView_ViewBinding(MiniPersonalProfileHeaderView target,
      View source) {
    this.target = target;

    target.textViewName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textViewName'", TextView.class);
    // Unlike PersonalProfileHeaderView_ViewBinding, which wires icon_settings to settingsClicked,
    // this binding only stores the view and attaches no listener.
    target.settingsIcon = Utils.findRequiredView(source, R.id.icon_settings, "field 'settingsIcon'");
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.labelContainer = Utils.findRequiredViewAsType(source, R.id.labels_container, "field 'labelContainer'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    MiniPersonalProfileHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewName = null;
    target.settingsIcon = null;
    target.container = null;
    target.labelContainer = null;
  }
}
