package com.lanvivan.app.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

/**
 * Binds the root container and the two icons, social and check mark, of a SocialFinderItemButton.
 * Unbind nulls them together with the target reference, and it may run only once.
 */
public final class SocialFinderItemButton_ViewBinding implements Unbinder {
  private SocialFinderItemButton target;

  public SocialFinderItemButton_ViewBinding(SocialFinderItemButton target, View source) {
    this.target = target;

    // Typed as ViewGroup, so any layout container placed at R.id.root satisfies the lookup.
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootContainer'", ViewGroup.class);
    target.iconSocial = Utils.findRequiredViewAsType(source, R.id.image_view_social, "field 'iconSocial'", ImageView.class);
    target.iconChecked = Utils.findRequiredViewAsType(source, R.id.image_view_check, "field 'iconChecked'", ImageView.class);
  }

  @Override
  public void unbind() {
    SocialFinderItemButton target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootContainer = null;
    target.iconSocial = null;
    target.iconChecked = null;
  }
}
