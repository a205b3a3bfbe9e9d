/*
 * Binds an ImpressionView's double-clickable container, emotions group and impression text view,
 * and copies one integer resource into it at bind time. unbind nulls the three view fields but
 * leaves the int maxCollapsedImpressionLength as it is.
 */
package com.lanvivan.app.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class ImpressionView_ViewBinding implements Unbinder {
  private ImpressionView target;

  public ImpressionView_ViewBinding(ImpressionView target, View source) {
    this.target = target;

    target.impressionContainer = Utils.findRequiredViewAsType(source, R.id.impression_container, "field 'impressionContainer'", DoubleClickableContainer.class);
    target.emotionsContainer = Utils.findRequiredViewAsType(source, R.id.impression_emotions_container, "field 'emotionsContainer'", ViewGroup.class);
    target.textViewImpression = Utils.findRequiredViewAsType(source, R.id.text_view_impression, "field 'textViewImpression'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The value is read from the source view's context resources, so it reflects the configuration
    // at bind time; a later configuration change reaches it only through a new binding.
    target.maxCollapsedImpressionLength = res.getInteger(R.integer.annotation_max_length);
  }

  @Override
  public void unbind() {
    ImpressionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.impressionContainer = null;
    target.emotionsContainer = null;
    target.textViewImpression = null;
  }
}
