/*
 * Fills four TextView fields of a subscribe method row from its layout: icon, title, bubble and
 * subtitle. No listeners are attached, and a missing id or a view of another type makes the
 * constructor throw.
 */
package com.lanvivan.app.views.paywall;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class SubscribeMethodView_ViewBinding implements Unbinder {
  private SubscribeMethodView target;

  public SubscribeMethodView_ViewBinding(SubscribeMethodView target, View source) {
    this.target = target;

    // The icon is typed as a TextView, so the view under R.id.icon must be a TextView for the
    // checked lookup to pass.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", TextView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_system_title, "field 'textViewTitle'", TextView.class);
    target.textViewBubble = Utils.findRequiredViewAsType(source, R.id.text_view_bubble, "field 'textViewBubble'", TextView.class);
    target.textViewSubtitle = Utils.findRequiredViewAsType(source, R.id.text_view_subtitle, "field 'textViewSubtitle'", TextView.class);
  }
}
