/*
 * Looks up three required children of a CommentView (a TagView, a DoubleClickableContainer and a
 * TextView), casts each one and stores it in the target. A missing id or a wrong type throws.
 * unbind() nulls those fields and throws if called a second time.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class CommentView_ViewBinding implements Unbinder {
  private CommentView target;

  public CommentView_ViewBinding(CommentView target, View source) {
    this.target = target;

    target.tagViewParentComment = Utils.findRequiredViewAsType(source, R.id.tag_view_parent_comment, "field 'tagViewParentComment'", TagView.class);
    target.commentContainer = Utils.findRequiredViewAsType(source, R.id.comment_container, "field 'commentContainer'", DoubleClickableContainer.class);
    target.textViewComment = Utils.findRequiredViewAsType(source, R.id.text_view_comment, "field 'textViewComment'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentView target = this.target;
    // The null check guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagViewParentComment = null;
    target.commentContainer = null;
    target.textViewComment = null;
  }
}
