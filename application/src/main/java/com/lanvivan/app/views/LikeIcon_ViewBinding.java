package com.lanvivan.app.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

/**
 * Binds the five image layers of a LikeIcon, red, white and outline halves, from the source view
 * onto its fields. Unbind nulls all five and the target, so the icon no longer holds these views
 * after unbinding.
 */
public final class LikeIcon_ViewBinding implements Unbinder {
  private LikeIcon target;

  public LikeIcon_ViewBinding(LikeIcon target, View source) {
    this.target = target;

    // Each lookup is required: if one of these ids is missing from the source view or is not an
    // ImageView, construction stops with an exception, and the fields already set stay set.
    target.leftRed = Utils.findRequiredViewAsType(source, R.id.left_red, "field 'leftRed'", ImageView.class);
    target.rightRed = Utils.findRequiredViewAsType(source, R.id.right_red, "field 'rightRed'", ImageView.class);
    target.leftWhite = Utils.findRequiredViewAsType(source, R.id.left_white, "field 'leftWhite'", ImageView.class);
    target.rightWhite = Utils.findRequiredViewAsType(source, R.id.right_white, "field 'rightWhite'", ImageView.class);
    target.rightOutline = Utils.findRequiredViewAsType(source, R.id.right_outline, "field 'rightOutline'", ImageView.class);
  }

  @Override
  public void unbind() {
    LikeIcon target = this.target;
    // Calling unbind twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftRed = null;
    target.rightRed = null;
    target.leftWhite = null;
    target.rightWhite = null;
    target.rightOutline = null;
  }
}
