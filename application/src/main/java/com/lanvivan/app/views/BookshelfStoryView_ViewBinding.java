/*
 * Binds a story card's header view and its embedded bookshelf list item into the view's fields. No
 * listeners are added, so unbind is empty.
 */
package com.lanvivan.app.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class BookshelfStoryView_ViewBinding implements Unbinder {
  private BookshelfStoryView target;

  public BookshelfStoryView_ViewBinding(BookshelfStoryView target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CardHeaderView.class);
    target.listItem = Utils.findRequiredViewAsType(source, R.id.bookshelf_list_item, "field 'listItem'", BookshelfListItem.class);
  }

  public void unbind() {
  }
}
