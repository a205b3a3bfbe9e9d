/*
 * Binds a bookshelf post showcase: a background image, a cover, the post title, an annotation and
 * an avatar. Each is looked up by id and cast to its field's type. A missing id or a wrong view
 * type throws during construction. Nothing is registered, so unbind is empty.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.cover.Cover;

public final class BookshelfPostShowcaseView_ViewBinding implements Unbinder {
  private BookshelfPostShowcaseView target;

  public BookshelfPostShowcaseView_ViewBinding(BookshelfPostShowcaseView target, View source) {
    this.target = target;

    target.imageViewBackground = Utils.findRequiredViewAsType(source, R.id.image_view_background, "field 'imageViewBackground'", ImageView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", Cover.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.post_title, "field 'textViewTitle'", TextView.class);
    target.textViewAnnotation = Utils.findRequiredViewAsType(source, R.id.post_annotation, "field 'textViewAnnotation'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", Avatar.class);
  }

  public void unbind() {
  }
}
