/*
 * Fills six fields of a SearchViewTabs from views under source: the search query view, the tab
 * layout, the suggestion container and list, a divider and a search icon. No listeners or
 * resources are involved. The constructor only assigns fields and unbind only nulls them, after
 * which a further unbind throws.
 */
package com.lanvivan.app.views;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class SearchViewTabs_ViewBinding implements Unbinder {
  private SearchViewTabs target;

  public SearchViewTabs_ViewBinding(SearchViewTabs target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchQueryView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.suggestionContainer = Utils.findRequiredViewAsType(source, R.id.suggestion_container, "field 'suggestionContainer'", ViewGroup.class);
    target.suggestionsListView = Utils.findRequiredViewAsType(source, R.id.suggestions_list, "field 'suggestionsListView'", ListView.class);
    // divider is taken with findRequiredView, which does no type check, so the field accepts any
    // View. It still throws if the id is absent.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.imageViewSearch = Utils.findRequiredViewAsType(source, R.id.img_suggestion_search, "field 'imageViewSearch'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchViewTabs target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.tabLayout = null;
    target.suggestionContainer = null;
    target.suggestionsListView = null;
    target.divider = null;
    target.imageViewSearch = null;
  }
}
