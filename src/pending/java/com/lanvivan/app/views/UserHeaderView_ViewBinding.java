/*
 * Binds a UserHeaderView's avatar, its name, login, about and site texts, its achievement view and
 * three social icons found under source. Only the Twitter and VK icons get click listeners, each
 * forwarding to its own no-argument handler on the target. The Facebook icon is bound as a field
 * only. The two clickable views are also kept here, so unbind can remove their listeners after it
 * nulls all nine target fields.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;

public class UserHeaderView_ViewBinding implements Unbinder {
  private UserHeaderView target;

  private View viewTwitter;

  private View viewVk;

  public UserHeaderView_ViewBinding(final UserHeaderView target, View source) {
    this.target = target;

    View view;
    target.imageViewAvatar = Utils.findRequiredViewAsType(source, R.id.image_view_avatar, "field 'imageViewAvatar'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
    target.textViewLogin = Utils.findRequiredViewAsType(source, R.id.text_view_login, "field 'textViewLogin'", TextView.class);
    target.textViewAbout = Utils.findRequiredViewAsType(source, R.id.text_view_about, "field 'textViewAbout'", TextView.class);
    target.textViewSite = Utils.findRequiredViewAsType(source, R.id.text_view_site, "field 'textViewSite'", TextView.class);
    target.achievementView = Utils.findRequiredViewAsType(source, R.id.user_achievement_view, "field 'achievementView'", UserAchievementView.class);
    target.profileFacebook = Utils.findRequiredViewAsType(source, R.id.icon_profile_facebook, "field 'profileFacebook'", TextView.class);
    // The description names both the field and the method, so a missing-id error states what
    // needed the view.
    view = Utils.findRequiredView(source, R.id.icon_profile_twitter, "field 'profileTwitter' and method 'onTwitterIconClick'");
    target.profileTwitter = Utils.castView(view, R.id.icon_profile_twitter, "field 'profileTwitter'", TextView.class);
    viewTwitter = view;
    // Clicks are debounced, so clicks arriving before the listener resets after an earlier click
    // are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTwitterIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_profile_vk, "field 'profileVk' and method 'onVkIconClick'");
    target.profileVk = Utils.castView(view, R.id.icon_profile_vk, "field 'profileVk'", TextView.class);
    viewVk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onVkIconClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewAvatar = null;
    target.textViewName = null;
    target.textViewLogin = null;
    target.textViewAbout = null;
    target.textViewSite = null;
    target.achievementView = null;
    target.profileFacebook = null;
    target.profileTwitter = null;
    target.profileVk = null;

    // Removing the listeners drops the captured target from the icons, so the header view is no
    // longer held through them.
    viewTwitter.setOnClickListener(null);
    viewTwitter = null;
    viewVk.setOnClickListener(null);
    viewVk = null;
  }
}
