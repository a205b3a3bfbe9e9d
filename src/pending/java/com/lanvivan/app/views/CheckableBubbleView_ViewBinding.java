/*
 * Binds a checkable bubble's text view and loads two text colors and two background drawables from
 * resources, one pair for the normal state and one for the selected state. The colors and
 * drawables come from the source view's context through ContextCompat. They are read once in the
 * constructor, and unbind does nothing.
 */
package com.lanvivan.app.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public class CheckableBubbleView_ViewBinding implements Unbinder {
  private CheckableBubbleView target;

  public CheckableBubbleView_ViewBinding(CheckableBubbleView target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view_content, "field 'textView'", TextView.class);
    Context context = source.getContext();
    target.textColor = ContextCompat.getColor(context, R.color.brand);
    target.textColorSelected = ContextCompat.getColor(context, R.color.accent);
    target.drawableBg = ContextCompat.getDrawable(context, R.drawable.checkable_bubble_bg);
    target.drawableBgSelected = ContextCompat.getDrawable(context, R.drawable.checkable_bubble_bg_selected);
  }

  public void unbind() {
  }
}
