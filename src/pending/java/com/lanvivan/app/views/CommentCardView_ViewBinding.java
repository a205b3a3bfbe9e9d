/*
 * Fills three fields of a CommentCardView: a CardHeaderView, a CommentView and a
 * CommentCardFooterView, each cast to its type. unbind() nulls them and throws if called twice.
 */
package com.lanvivan.app.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class CommentCardView_ViewBinding implements Unbinder {
  private CommentCardView target;

  public CommentCardView_ViewBinding(CommentCardView target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.comment_header_view, "field 'headerView'", CardHeaderView.class);
    // This binding only stores the CommentView reference; it does not bind that view's own
    // children.
    target.commentView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'commentView'", CommentView.class);
    target.footerView = Utils.findRequiredViewAsType(source, R.id.comment_footer_view, "field 'footerView'", CommentCardFooterView.class);
  }

  @Override
  public void unbind() {
    CommentCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.commentView = null;
    target.footerView = null;
  }
}
