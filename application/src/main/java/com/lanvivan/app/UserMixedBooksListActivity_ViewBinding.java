/*
 * Looks up three views by id in the source layout and assigns them to the activity, after the
 * parent constructor has bound the toolbar from the same source.
 */
package com.lanvivan.app;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.base.BaseToolbarActivity_ViewBinding;
import com.lanvivan.app.views.base.LoaderView;
import com.google.android.material.tabs.TabLayout;

/**
 * Adds the loader, tab and pager views on top of the toolbar binding. Unbind clears them, then the
 * toolbar field.
 */
public final class UserMixedBooksListActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private UserMixedBooksListActivity target;

  public UserMixedBooksListActivity_ViewBinding(UserMixedBooksListActivity target, View source) {
    // Runs first, so a missing toolbar throws before any of the three lookups below. Each of those
    // lookups also throws if its id is absent or the view has another type.
    super(target, source);
    this.target = target;

    target.loaderView = Utils.findRequiredViewAsType(source, R.id.loader_view, "field 'loaderView'", LoaderView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.mixed_books_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.mixed_books_view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    UserMixedBooksListActivity target = this.target;
    // A second unbind finds this copy null and throws. The parent keeps its own target copy and
    // makes the same check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loaderView = null;
    target.tabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
