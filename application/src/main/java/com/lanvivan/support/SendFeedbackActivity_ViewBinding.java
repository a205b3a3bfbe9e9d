/*
 * Binds the feedback screen's email and description inputs onto the activity after the base
 * toolbar bindings have run, and clears them again on unbind; each binding may be unbound only
 * once.
 */
package com.lanvivan.support;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.base.BaseToolbarActivity_ViewBinding;

public final class SendFeedbackActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private SendFeedbackActivity target;

  public SendFeedbackActivity_ViewBinding(SendFeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not an
    // EditText, so a layout mismatch fails at bind time rather than later.
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'inputEmail'", EditText.class);
    target.inputDescription = Utils.findRequiredViewAsType(source, R.id.input_description, "field 'inputDescription'", EditText.class);
  }

  @Override
  public void unbind() {
    SendFeedbackActivity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputEmail = null;
    target.inputDescription = null;

    super.unbind();
  }
}
