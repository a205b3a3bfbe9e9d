/*
 * Binds the tab image and title of a CustomTabView, and copies the boolean resource
 * show_tabs_in_portrait into the target. The resource is read through the source view's context.
 */
package com.lanvivan.app.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public class CustomTabView_ViewBinding implements Unbinder {
  private CustomTabView target;

  public CustomTabView_ViewBinding(CustomTabView target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.tab_image, "field 'imageView'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'textViewTitle'", TextView.class);
    // The flag is resolved against the resource configuration current at bind time. unbind()
    // leaves it set because it is a plain value, not a view reference.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.showTabsInPortrait = res.getBoolean(R.bool.show_tabs_in_portrait);
  }

  @Override
  public void unbind() {
    CustomTabView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textViewTitle = null;
  }
}
