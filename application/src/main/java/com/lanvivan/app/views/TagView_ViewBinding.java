/*
 * Wires a TagView to its tag image, title text and root group found under source, and stores the
 * padding_xsmall dimension in paddingXSmall as a pixel count. unbind drops the three view
 * references but leaves the padding value in place.
 */
package com.lanvivan.app.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class TagView_ViewBinding implements Unbinder {
  private TagView target;

  public TagView_ViewBinding(TagView target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.tag_image, "field 'imageView'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_tag_title, "field 'textViewTitle'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.tag_root, "field 'root'", ViewGroup.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts the dimension to whole pixels for the current screen density,
    // so the stored value can go straight into pixel-based layout calls.
    target.paddingXSmall = res.getDimensionPixelSize(R.dimen.padding_xsmall);
  }

  @Override
  public void unbind() {
    TagView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textViewTitle = null;
    target.root = null;
  }
}
