/*
 * Looks up eight views of an audiobook list item and stores them on the item: root, cover,
 * authors, title, counters, labels container, meta text and the add-item control. Each lookup
 * throws if its id is missing or the view has a different type, so the layout must provide all
 * eight. No listeners are set, so unbind is empty.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.cover.Cover;

public final class AudiobookListItem_ViewBinding implements Unbinder {
  private AudiobookListItem target;

  public AudiobookListItem_ViewBinding(AudiobookListItem target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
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
