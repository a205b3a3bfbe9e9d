/*
 * Fills six fields of a plans group view from its layout: a label view, description and savings
 * texts, and trial, month and year buttons. No click listeners are attached here, and each lookup
 * throws if its id is missing or the view has a different type.
 */
package com.lanvivan.app.views.paywall;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.LabelView;
import com.lanvivan.app.views.LoadingButton;

public final class PlansGroupView_ViewBinding implements Unbinder {
  private PlansGroupView target;

  public PlansGroupView_ViewBinding(PlansGroupView target, View source) {
    this.target = target;

    target.labelView = Utils.findRequiredViewAsType(source, R.id.label_view, "field 'labelView'", LabelView.class);
    target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.text_view_plan_description, "field 'textViewDescription'", TextView.class);
    // The three plan buttons must be LoadingButton instances; a plain Button under these ids fails
    // the type check with the field named in the message.
    target.buttonTrial = Utils.findRequiredViewAsType(source, R.id.button_trial, "field 'buttonTrial'", LoadingButton.class);
    target.buttonMonth = Utils.findRequiredViewAsType(source, R.id.button_month, "field 'buttonMonth'", LoadingButton.class);
    target.buttonYear = Utils.findRequiredViewAsType(source, R.id.button_year, "field 'buttonYear'", LoadingButton.class);
    target.textViewSavings = Utils.findRequiredViewAsType(source, R.id.text_view_you_save, "field 'textViewSavings'", TextView.class);
  }
}
