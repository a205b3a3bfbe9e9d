/*
 * Fills four view fields of a LabelWithDescriptionView from required ids: a LabelView and three
 * TextViews for description, check icon and size. unbind() nulls them once.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class LabelWithDescriptionView_ViewBinding implements Unbinder {
  private LabelWithDescriptionView target;

  public LabelWithDescriptionView_ViewBinding(LabelWithDescriptionView target, View source) {
    this.target = target;

    target.labelView = Utils.findRequiredViewAsType(source, R.id.label_view, "field 'labelView'", LabelView.class);
    target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.text_view_description, "field 'textViewDescription'", TextView.class);
    // The check icon must be a TextView in the layout; castView rejects an ImageView or any other
    // type.
    target.iconCheck = Utils.findRequiredViewAsType(source, R.id.icon_check, "field 'iconCheck'", TextView.class);
    // The field name textViewSize differs from its id, which is just size; the layout must use
    // that id.
    target.textViewSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'textViewSize'", TextView.class);
  }

  @Override
  public void unbind() {
    LabelWithDescriptionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelView = null;
    target.textViewDescription = null;
    target.iconCheck = null;
    target.textViewSize = null;
  }
}
