/*
 * Binds a bookshelf list item's root, cover, checkmark, title, counters and add-item control to
 * the item's fields. The cover and the checkmark are plain ImageViews. A mismatched view type or a
 * missing id makes that lookup throw while the binding is built. No listeners are set, so unbind
 * is empty.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class BookshelfListItem_ViewBinding implements Unbinder {
  private BookshelfListItem target;

  public BookshelfListItem_ViewBinding(BookshelfListItem target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.checkmark = Utils.findRequiredViewAsType(source, R.id.checkmark, "field 'checkmark'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'textViewTitle'", TextView.class);
    target.textViewCounters = Utils.findRequiredViewAsType(source, R.id.item_counters, "field 'textViewCounters'", TextView.class);
    target.addItemView = Utils.findRequiredViewAsType(source, R.id.add_item_view, "field 'addItemView'", AddItemView.class);
  }

  public void unbind() {
  }
}
