/*
 * Stores the SlidableViewPager found at showcase_item_pager in the target, and unbind() clears it.
 */
package com.lanvivan.app.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.base.SlidableViewPager;

public class ShowcasePagerView_ViewBinding implements Unbinder {
  private ShowcasePagerView target;

  public ShowcasePagerView_ViewBinding(ShowcasePagerView target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not a SlidableViewPager.
    target.pager = Utils.findRequiredViewAsType(source, R.id.showcase_item_pager, "field 'pager'", SlidableViewPager.class);
  }

  @Override
  public void unbind() {
    ShowcasePagerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
  }
}
