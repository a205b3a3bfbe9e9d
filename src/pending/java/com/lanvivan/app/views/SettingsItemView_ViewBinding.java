/*
 * Assigns the title, description and value text views, the warning icon and the labels container
 * of a SettingsItemView from the views under source. Each lookup throws when its id is missing or
 * the view has another type, so the layout must already be inflated into source before
 * construction. unbind sets the same five fields back to null and marks this binding as spent.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class SettingsItemView_ViewBinding implements Unbinder {
  private SettingsItemView target;

  public SettingsItemView_ViewBinding(SettingsItemView target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.text_view_description, "field 'textViewDescription'", TextView.class);
    target.textViewValue = Utils.findRequiredViewAsType(source, R.id.text_view_value, "field 'textViewValue'", TextView.class);
    target.iconWarning = Utils.findRequiredViewAsType(source, R.id.image_view_warning, "field 'iconWarning'", ImageView.class);
    target.labelsContainer = Utils.findRequiredViewAsType(source, R.id.labels_container, "field 'labelsContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SettingsItemView target = this.target;
    // Nulling target here is what makes any later unbind call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewDescription = null;
    target.textViewValue = null;
    target.iconWarning = null;
    target.labelsContainer = null;
  }
}
