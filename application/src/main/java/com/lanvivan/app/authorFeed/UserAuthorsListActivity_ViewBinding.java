/*
 * Binds the activity's tab layout and view pager by id from the source layout, on top of the
 * toolbar binding.
 */
package com.lanvivan.app.authorFeed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.base.BaseToolbarActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

/**
 * The tab layout and pager are bound after the toolbar. Unbind clears them, then the toolbar.
 */
public final class UserAuthorsListActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private UserAuthorsListActivity target;

  public UserAuthorsListActivity_ViewBinding(UserAuthorsListActivity target, View source) {
    super(target, source);
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    UserAuthorsListActivity target = this.target;
    // The local copy lets this.target be nulled before the fields are cleared, so a repeat call
    // throws here instead of clearing twice. The parent repeats the same check for its own copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
