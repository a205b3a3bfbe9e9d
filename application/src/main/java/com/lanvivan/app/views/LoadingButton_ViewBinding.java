/*
 * Looks up a LoadingButton's title text view and progress bar by id and stores them on the target.
 * unbind nulls both and throws if called twice.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class LoadingButton_ViewBinding implements Unbinder {
  private LoadingButton target;

  public LoadingButton_ViewBinding(LoadingButton target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_button_title, "field 'textViewTitle'", TextView.class);
    // A missing progress_bar id or a view of another class fails here with IllegalStateException.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LoadingButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.progressBar = null;
  }
}
