/*
 * Binds a TransformerButton's title text, progress bar, checkbox container and add-item view under
 * source, and reads transformer_button_hide_threshold as a pixel size into scrollThreshold. unbind
 * nulls the four view fields and leaves the threshold as it is. A second unbind throws.
 */
package com.lanvivan.app.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class TransformerButton_ViewBinding implements Unbinder {
  private TransformerButton target;

  public TransformerButton_ViewBinding(TransformerButton target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_view_button_title, "field 'titleTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // checkboxContainer is fetched without a type check, so any View type in the layout is
    // accepted here.
    target.checkboxContainer = Utils.findRequiredView(source, R.id.checkbox_container, "field 'checkboxContainer'");
    target.addItemView = Utils.findRequiredViewAsType(source, R.id.add_item_view, "field 'addItemView'", AddItemView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // The threshold is converted to whole pixels, so a dimension given as 10dp would yield 30 on a
    // screen of density 3.0.
    target.scrollThreshold = res.getDimensionPixelSize(R.dimen.transformer_button_hide_threshold);
  }

  @Override
  public void unbind() {
    TransformerButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.progressBar = null;
    target.checkboxContainer = null;
    target.addItemView = null;
  }
}
