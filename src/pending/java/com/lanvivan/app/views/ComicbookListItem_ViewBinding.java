/*
 * Binds eight subviews of a ComicbookListItem by id from the item layout. They are a root group, a
 * Cover, an AddItemView, a labels group, and the authors, title, counters and meta text views. No
 * listeners are attached here, so unbind only nulls these eight fields, and a second unbind throws
 * IllegalStateException.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.cover.Cover;

public final class ComicbookListItem_ViewBinding implements Unbinder {
  private ComicbookListItem target;

  public ComicbookListItem_ViewBinding(ComicbookListItem target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    // findRequiredViewAsType casts to the given class after the lookup, so an id reused for a
    // different widget type fails here rather than on first use.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", Cover.class);
    target.textViewAuthors = Utils.findRequiredViewAsType(source, R.id.item_authors, "field 'textViewAuthors'", TextView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'textViewTitle'", TextView.class);
    target.textViewCounters = Utils.findRequiredViewAsType(source, R.id.item_counters, "field 'textViewCounters'", TextView.class);
    target.labelsContainer = Utils.findRequiredViewAsType(source, R.id.labels_container, "field 'labelsContainer'", ViewGroup.class);
    target.textViewMeta = Utils.findRequiredViewAsType(source, R.id.item_meta, "field 'textViewMeta'", TextView.class);
    target.addItemView = Utils.findRequiredViewAsType(source, R.id.add_item_view, "field 'addItemView'", AddItemView.class);
  }

  @Override
  public void unbind() {
    ComicbookListItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.cover = null;
    target.textViewAuthors = null;
    target.textViewTitle = null;
    target.textViewCounters = null;
    target.labelsContainer = null;
    target.textViewMeta = null;
    target.addItemView = null;
  }
}
