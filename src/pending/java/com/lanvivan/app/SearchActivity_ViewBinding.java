/*
 * Stores the search screen's view pager, search tabs and no-internet placeholder in
 * SearchActivity's fields. The constructor throws IllegalStateException if any is missing or of
 * another type. No listeners are attached, so unbind only drops the target and nulls the three
 * fields.
 */
package com.lanvivan.app;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.PlaceholderView;
import com.lanvivan.app.views.SearchViewTabs;

public final class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // viewPager takes the support ViewPager type, so the view at view_pager must be one or a
    // subclass.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_tabs_view, "field 'searchView'", SearchViewTabs.class);
    target.noInternetPlaceholder = Utils.findRequiredViewAsType(source, R.id.no_internet_placeholder, "field 'noInternetPlaceholder'", PlaceholderView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    this.target = null;

    target.viewPager = null;
    target.searchView = null;
    target.noInternetPlaceholder = null;
  }
}
