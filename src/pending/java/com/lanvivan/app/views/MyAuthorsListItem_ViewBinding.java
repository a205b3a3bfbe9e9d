package com.lanvivan.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

/**
 * Binds the author image, name, counters text and follow button of a MyAuthorsListItem, and nulls
 * them again on unbind. The ids come from author-specific entries in the layout.
 */
public final class MyAuthorsListItem_ViewBinding implements Unbinder {
  private MyAuthorsListItem target;

  public MyAuthorsListItem_ViewBinding(MyAuthorsListItem target, View source) {
    this.target = target;

    // Here avatar is an ImageView looked up at author_image, not an Avatar view.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.author_image, "field 'avatar'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'textViewName'", TextView.class);
    // The follow button must be a FollowingButton, not a plain Button.
    target.followButton = Utils.findRequiredViewAsType(source, R.id.follow_button, "field 'followButton'", FollowingButton.class);
    target.textViewCounters = Utils.findRequiredViewAsType(source, R.id.counter_books, "field 'textViewCounters'", TextView.class);
  }

  @Override
  public void unbind() {
    MyAuthorsListItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.textViewName = null;
    target.followButton = null;
    target.textViewCounters = null;
  }
}
