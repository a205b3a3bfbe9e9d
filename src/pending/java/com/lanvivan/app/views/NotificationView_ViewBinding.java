/*
 * Stores the avatar ImageView and the content TextView of a NotificationView in the target, and
 * unbind() nulls both once.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class NotificationView_ViewBinding implements Unbinder {
  private NotificationView target;

  public NotificationView_ViewBinding(NotificationView target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.image_view_notification_avatar, "field 'avatar'", ImageView.class);
    // The field is named text, but its id is text_view_notification_content; the lookup goes by
    // the id.
    target.text = Utils.findRequiredViewAsType(source, R.id.text_view_notification_content, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.text = null;
  }
}
