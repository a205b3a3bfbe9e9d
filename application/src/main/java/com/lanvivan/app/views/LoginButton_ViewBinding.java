/*
 * Looks up a LoginButton's social icon image, title text and progress bar by id and stores them on
 * the target; no click listeners are bound here. unbind nulls all three and throws on a second
 * call.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class LoginButton_ViewBinding implements Unbinder {
  private LoginButton target;

  public LoginButton_ViewBinding(LoginButton target, View source) {
    this.target = target;

    target.imageViewIcon = Utils.findRequiredViewAsType(source, R.id.image_view_social_icon, "field 'imageViewIcon'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_social_title, "field 'textViewTitle'", TextView.class);
    // Uses the same progress_bar id as LoadingButton_ViewBinding; the lookup only searches within
    // this source view, so the two do not clash.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LoginButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewIcon = null;
    target.textViewTitle = null;
    target.progressBar = null;
  }
}
