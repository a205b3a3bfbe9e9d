/*
 * Looks up the root, cover image, title and counters views of a bookshelf list item and stores
 * them in the item's fields. Each lookup throws if its id is missing or the view has a different
 * type. Nothing is registered here, so unbind has nothing to undo.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class BookshelfMyBookListItem_ViewBinding implements Unbinder {
  private BookshelfMyBookListItem target;

  public BookshelfMyBookListItem_ViewBinding(BookshelfMyBookListItem target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'textViewTitle'", TextView.class);
    target.textViewCounters = Utils.findRequiredViewAsType(source, R.id.item_counters, "field 'textViewCounters'", TextView.class);
  }

  public void unbind() {
  }
}
