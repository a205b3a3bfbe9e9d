/*
 * Binds a bookshelf showcase's image container, image, title, avatar and two counters, then reads
 * a boolean resource into isPhone. The views are looked up first, and the flag comes from the
 * source view's context resources.
 */
package com.lanvivan.app.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class BookshelfShowcaseView_ViewBinding implements Unbinder {
  private BookshelfShowcaseView target;

  public BookshelfShowcaseView_ViewBinding(BookshelfShowcaseView target, View source) {
    this.target = target;

    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'imageContainer'", ViewGroup.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", Avatar.class);
    target.followersCounter = Utils.findRequiredViewAsType(source, R.id.followers_counter, "field 'followersCounter'", TextView.class);
    target.booksCounter = Utils.findRequiredViewAsType(source, R.id.books_counter, "field 'booksCounter'", TextView.class);
    // isPhone is read once, at bind time, from the resources of the current configuration, so it
    // does not change until the view is bound again.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.isPhone = res.getBoolean(R.bool.is_phone);
  }

  public void unbind() {
  }
}
