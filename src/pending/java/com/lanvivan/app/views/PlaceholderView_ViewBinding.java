/*
 * Binds five children of a PlaceholderView: two ImageView/TextView pairs, just_icon/just_message
 * and icon/message, plus the ViewGroup icon_with_message_container. Every id must exist in the
 * layout, or the constructor throws. unbind() nulls all five fields.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class PlaceholderView_ViewBinding implements Unbinder {
  private PlaceholderView target;

  public PlaceholderView_ViewBinding(PlaceholderView target, View source) {
    this.target = target;

    target.justIcon = Utils.findRequiredViewAsType(source, R.id.just_icon, "field 'justIcon'", ImageView.class);
    target.justMessage = Utils.findRequiredViewAsType(source, R.id.just_message, "field 'justMessage'", TextView.class);
    // The field iconWithTextContainer is filled from the id icon_with_message_container; the id is
    // what the layout must contain.
    target.iconWithTextContainer = Utils.findRequiredViewAsType(source, R.id.icon_with_message_container, "field 'iconWithTextContainer'", ViewGroup.class);
    // The generic ids icon and message are looked up only inside this source view's hierarchy.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
  }

  @Override
  public void unbind() {
    PlaceholderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.justIcon = null;
    target.justMessage = null;
    target.iconWithTextContainer = null;
    target.icon = null;
    target.message = null;
  }
}
