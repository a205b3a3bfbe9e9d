package com.lanvivan.app.views.cover;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

/**
 * Sets placeholderView, imageView and root on a TrialCover from Utils.e. Each call gets the source
 * view, an id, a field description and the expected class. Unbind clears all three fields and the
 * target.
 */
public final class TrialCover_ViewBinding implements Unbinder {
  private TrialCover target;

  public TrialCover_ViewBinding(TrialCover target, View source) {
    this.target = target;

    target.placeholderView = Utils.e(source, R.id.cover_placeholder, "field 'placeholderView'", CoverPlaceholder.class);
    target.imageView = Utils.e(source, R.id.cover_image, "field 'imageView'", ImageView.class);
    // Root is typed as ViewGroup, so any container at R.id.root is accepted.
    target.root = Utils.e(source, R.id.root, "field 'root'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    TrialCover target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeholderView = null;
    target.imageView = null;
    target.root = null;
  }
}
