/*
 * Binds a ContentsItemView's title and progress text views and preloads three colours and one
 * horizontal padding size from resources into the target. unbind nulls just the two views; the int
 * resource copies stay.
 */
package com.lanvivan.app.views;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class ContentsItemView_ViewBinding implements Unbinder {
  private ContentsItemView target;

  public ContentsItemView_ViewBinding(ContentsItemView target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.text_view_progress, "field 'textViewProgress'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor resolves the colour, against the context's theme on newer platforms,
    // into a packed ARGB int, so the target gets a ready value rather than a resource id.
    target.colorContext = ContextCompat.getColor(context, R.color.text_context);
    target.colorAccent = ContextCompat.getColor(context, R.color.accent);
    target.colorBrown = ContextCompat.getColor(context, R.color.brand);
    target.hPadding = res.getDimensionPixelSize(R.dimen.padding_medium_large);
  }

  @Override
  public void unbind() {
    ContentsItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewProgress = null;
  }
}
