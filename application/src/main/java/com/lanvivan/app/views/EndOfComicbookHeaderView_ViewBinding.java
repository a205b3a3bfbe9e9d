/*
 * Fills an EndOfComicbookHeaderView's background group, Cover, title and flag fields from the
 * inflated source view, with no click handling. unbind clears the same four fields and throws if
 * the bindings were already cleared.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.cover.Cover;

public final class EndOfComicbookHeaderView_ViewBinding implements Unbinder {
  private EndOfComicbookHeaderView target;

  public EndOfComicbookHeaderView_ViewBinding(EndOfComicbookHeaderView target, View source) {
    this.target = target;

    target.viewBackground = Utils.findRequiredViewAsType(source, R.id.view_background, "field 'viewBackground'", ViewGroup.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", Cover.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // flag is looked up as a plain View, so any widget type with this id satisfies it; only its
    // presence is checked.
    target.flag = Utils.findRequiredView(source, R.id.flag, "field 'flag'");
  }

  @Override
  public void unbind() {
    EndOfComicbookHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBackground = null;
    target.cover = null;
    target.title = null;
    target.flag = null;
  }
}
