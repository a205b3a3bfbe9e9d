package com.lanvivan.app.views.cover;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

/**
 * Sets placeholderView and imageView on a PlayerCover from Utils.e. Each call is passed the source
 * view, a layout id, a field description and the expected class. Unbind nulls both fields and the
 * target.
 */
public final class PlayerCover_ViewBinding implements Unbinder {
  private PlayerCover target;

  public PlayerCover_ViewBinding(PlayerCover target, View source) {
    this.target = target;

    target.placeholderView = Utils.e(source, R.id.cover_placeholder, "field 'placeholderView'", CoverPlaceholder.class);
    target.imageView = Utils.e(source, R.id.cover_image, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlayerCover target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeholderView = null;
    target.imageView = null;
  }
}
