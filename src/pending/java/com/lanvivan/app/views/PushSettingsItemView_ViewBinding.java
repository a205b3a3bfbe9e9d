/*
 * Fills five fields of a PushSettingsItemView: an ImageView icon, three TextViews (title,
 * description and secondary description) and a SwitchCompat. unbind() sets all five to null.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class PushSettingsItemView_ViewBinding implements Unbinder {
  private PushSettingsItemView target;

  public PushSettingsItemView_ViewBinding(PushSettingsItemView target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.text_view_description, "field 'textViewDescription'", TextView.class);
    target.textViewSecondaryDescription = Utils.findRequiredViewAsType(source, R.id.text_view_secondary_description, "field 'textViewSecondaryDescription'", TextView.class);
    // switcher must be an AndroidX AppCompat SwitchCompat or a subclass, or castView throws.
    target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcher'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    PushSettingsItemView target = this.target;
    // The field is cleared first, and the target's views are then reset through the local copy.
    this.target = null;

    target.icon = null;
    target.textViewTitle = null;
    target.textViewDescription = null;
    target.textViewSecondaryDescription = null;
    target.switcher = null;
  }
}
