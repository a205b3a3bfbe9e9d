package com.lanvivan.app.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class UserListItem_ViewBinding implements Unbinder {
  private UserListItem target;

  private View viewAvatar;

  public UserListItem_ViewBinding(UserListItem target, View source) {
    this.target = target;

    View view;
    // The avatar gets only a debounced performAvatarClick. No field is set on target, and the
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.image_view_avatar, "method 'onAvatarClick'");
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.performAvatarClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
  }
}
