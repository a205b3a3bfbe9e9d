/*
 * Stores four views of a UserAchievementView (a star image, a container and two TextViews) in the
 * target. It also caches the padding_medium dimension in pixels. unbind() clears the view fields
 * only.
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

public class UserAchievementView_ViewBinding implements Unbinder {
  private UserAchievementView target;

  public UserAchievementView_ViewBinding(UserAchievementView target, View source) {
    this.target = target;

    target.imageViewStar = Utils.findRequiredViewAsType(source, R.id.image_view_star, "field 'imageViewStar'", ImageView.class);
    target.achievementContainer = Utils.findRequiredViewAsType(source, R.id.achievement_container, "field 'achievementContainer'", ViewGroup.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_achievement_title, "field 'textViewTitle'", TextView.class);
    target.textViewValue = Utils.findRequiredViewAsType(source, R.id.text_view_achievement_value, "field 'textViewValue'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts the dimension to whole pixels for the display density; a
    // value of 12dp at density 2.0, for example, gives 24. The value is read once at bind time and
    // is left alone by unbind() because it is a plain int.
    target.mediumPadding = res.getDimensionPixelSize(R.dimen.padding_medium);
  }

  @Override
  public void unbind() {
    UserAchievementView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewStar = null;
    target.achievementContainer = null;
    target.textViewTitle = null;
    target.textViewValue = null;
  }
}
