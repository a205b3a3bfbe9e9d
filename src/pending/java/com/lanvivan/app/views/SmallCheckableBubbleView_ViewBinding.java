/*
 * Binds a SmallCheckableBubbleView's container, icon and text view, and loads a plain and a
 * selected text color and background drawable into the view. unbind clears only the three view
 * fields. The colors and drawables stay set.
 */
package com.lanvivan.app.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public class SmallCheckableBubbleView_ViewBinding implements Unbinder {
  private SmallCheckableBubbleView target;

  public SmallCheckableBubbleView_ViewBinding(SmallCheckableBubbleView target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.bubble_container, "field 'container'", ViewGroup.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_icon, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view_content, "field 'textView'", TextView.class);

    Context context = source.getContext();
    // ContextCompat resolves colors and drawables through the view's own context, applies its
    // theme on platform versions that support themed lookups, and also works on older versions.
    target.textColor = ContextCompat.getColor(context, R.color.brand);
    target.textColorSelected = ContextCompat.getColor(context, R.color.accent);
    target.drawableBg = ContextCompat.getDrawable(context, R.drawable.small_checkable_bubble_bg);
    target.drawableBgSelected = ContextCompat.getDrawable(context, R.drawable.small_checkable_bubble_bg_selected);
  }

  @Override
  public void unbind() {
    SmallCheckableBubbleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.imageView = null;
    target.textView = null;
  }
}
