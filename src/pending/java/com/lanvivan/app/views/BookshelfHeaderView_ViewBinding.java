package com.lanvivan.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

/**
 * Binds the cover image, avatar, title and state text of a BookshelfHeaderView from the source
 * view, and clears them on unbind. Every lookup is required, so the layout must supply all four
 * ids with matching view types.
 */
public final class BookshelfHeaderView_ViewBinding implements Unbinder {
  private BookshelfHeaderView target;

  public BookshelfHeaderView_ViewBinding(BookshelfHeaderView target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image_view_bookshelf_cover, "field 'image'", ImageView.class);
    // The avatar must be an Avatar instance at this id; a plain ImageView there fails the lookup.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", Avatar.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_bookshelf_title, "field 'textViewTitle'", TextView.class);
    target.textViewState = Utils.findRequiredViewAsType(source, R.id.item_state, "field 'textViewState'", TextView.class);
  }

  @Override
  public void unbind() {
    BookshelfHeaderView target = this.target;
    // A second call fails here, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.avatar = null;
    target.textViewTitle = null;
    target.textViewState = null;
  }
}
