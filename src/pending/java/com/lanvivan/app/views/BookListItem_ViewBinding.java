/*
 * Looks up the eight views of a book list item and assigns them to the item's fields in one pass:
 * root, cover, authors, title, counters, labels container, meta text and the add-item control. A
 * missing id or mismatched view type makes that lookup throw. The binding adds no listeners, so
 * unbind has nothing to release.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.cover.Cover;

public final class BookListItem_ViewBinding implements Unbinder {
  private BookListItem target;

  public BookListItem_ViewBinding(BookListItem target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    // The cover is bound as a Cover view, not as a plain ImageView as in the bookshelf items.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", Cover.class);
    target.textViewAuthors = Utils.findRequiredViewAsType(source, R.id.item_authors, "field 'textViewAuthors'", TextView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'textViewTitle'", TextView.class);
    target.textViewCounters = Utils.findRequiredViewAsType(source, R.id.item_counters, "field 'textViewCounters'", TextView.class);
    target.labelsContainer = Utils.findRequiredViewAsType(source, R.id.labels_container, "field 'labelsContainer'", ViewGroup.class);
    target.textViewMeta = Utils.findRequiredViewAsType(source, R.id.item_meta, "field 'textViewMeta'", TextView.class);
    target.addItemView = Utils.findRequiredViewAsType(source, R.id.add_item_view, "field 'addItemView'", AddItemView.class);
  }

  public void unbind() {
  }
}
