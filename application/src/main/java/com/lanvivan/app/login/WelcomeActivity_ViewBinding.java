/*
 * Looks up the welcome screen's pager, page indicator, background view and root layout and stores
 * them in WelcomeActivity, with no listeners attached. Any missing id or wrong view type makes the
 * constructor throw IllegalStateException. unbind nulls the four fields and throws if called a
 * second time.
 */
package com.lanvivan.app.login;

import android.support.v4.view.WelcomeViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.ClippableCirclePageIndicator;
import com.lanvivan.app.views.WelcomeBackgroundView;

public final class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // The pager is cast to WelcomeViewPager, so the layout must use that class, or a subclass, for
    // this id.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", WelcomeViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ClippableCirclePageIndicator.class);
    target.welcomeBackgroundView = Utils.findRequiredViewAsType(source, R.id.welcome_background, "field 'welcomeBackgroundView'", WelcomeBackgroundView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.indicator = null;
    target.welcomeBackgroundView = null;
    target.root = null;
  }
}
