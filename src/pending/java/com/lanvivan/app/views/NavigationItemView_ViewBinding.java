/*
 * Binds a NavigationItemView's title, icon and counter text views and loads the titles_my_books
 * string array into its titles field. unbind nulls the three views but keeps the array.
 */
package com.lanvivan.app.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class NavigationItemView_ViewBinding implements Unbinder {
  private NavigationItemView target;

  public NavigationItemView_ViewBinding(NavigationItemView target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_navigation_title, "field 'textViewTitle'", TextView.class);
    target.textViewIcon = Utils.findRequiredViewAsType(source, R.id.text_view_navigation_icon, "field 'textViewIcon'", TextView.class);
    target.textViewCounter = Utils.findRequiredViewAsType(source, R.id.text_view_navigation_counter, "field 'textViewCounter'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The array is resolved for the source context's configuration and assigned once here, so a
    // language change after binding does not update titles.
    target.titles = res.getStringArray(R.array.titles_my_books);
  }

  @Override
  public void unbind() {
    NavigationItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewIcon = null;
    target.textViewCounter = null;
  }
}
