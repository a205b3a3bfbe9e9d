/*
 * Connects a ComicbookActionsView to four action slots in its layout. Each slot is a clickable
 * container, a text view and an icon that is itself a TextView. The constructor finds each view by
 * id in source and stores it on the target. It routes container clicks to onCommentsClick,
 * onLikesClick, onAddToBookshelfClick and onAddImpressionClick. The binding keeps its own
 * references to the four containers so unbind can remove their listeners; after unbind every bound
 * field on the target is null.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class ComicbookActionsView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private ComicbookActionsView target;

  /**
   * This field and the three container fields below hold the views that received click listeners,
   * so unbind can detach them without reading the target's fields.
   */
  private View viewCommentsContainer;

  private View viewLikeContainer;

  private View viewAddToBookshelfContainer;

  private View viewImpressionContainer;

  public ComicbookActionsView_ViewBinding(ComicbookActionsView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this field and method when the id is
    // missing from source, so a layout without first_container fails at bind time instead of
    // leaving a null field.
    view = Utils.findRequiredView(source, R.id.first_container, "field 'commentsContainer' and method 'onCommentsClick'");
    target.commentsContainer = view;
    viewCommentsContainer = view;
    // The listener captures the constructor's target parameter, not this.target, so it keeps the
    // target reachable and keeps calling the handler until unbind removes it;
    // DebouncingOnClickListener collapses rapid repeat taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommentsClick();
      }
    });
    target.commentsTextView = Utils.findRequiredViewAsType(source, R.id.first_text, "field 'commentsTextView'", TextView.class);
    target.commentsIcon = Utils.findRequiredViewAsType(source, R.id.first_icon, "field 'commentsIcon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.second_container, "field 'likeContainer' and method 'onLikesClick'");
    target.likeContainer = view;
    viewLikeContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLikesClick();
      }
    });
    target.likeTextView = Utils.findRequiredViewAsType(source, R.id.second_text, "field 'likeTextView'", TextView.class);
    target.likeIcon = Utils.findRequiredViewAsType(source, R.id.second_icon, "field 'likeIcon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.third_container, "field 'addToBookshelfContainer' and method 'onAddToBookshelfClick'");
    target.addToBookshelfContainer = view;
    viewAddToBookshelfContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddToBookshelfClick();
      }
    });
    target.addToBookshelfTextView = Utils.findRequiredViewAsType(source, R.id.third_text, "field 'addToBookshelfTextView'", TextView.class);
    target.addToBookshelfIcon = Utils.findRequiredViewAsType(source, R.id.third_icon, "field 'addToBookshelfIcon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fourth_container, "field 'impressionContainer' and method 'onAddImpressionClick'");
    target.impressionContainer = view;
    viewImpressionContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddImpressionClick();
      }
    });
    target.impressionTextView = Utils.findRequiredViewAsType(source, R.id.fourth_text, "field 'impressionTextView'", TextView.class);
    target.impressionIcon = Utils.findRequiredViewAsType(source, R.id.fourth_icon, "field 'impressionIcon'", TextView.class);
  }

  @Override
  public void unbind() {
    ComicbookActionsView target = this.target;
    // A second unbind call lands here and throws, because the line below already nulled target on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewCommentsContainer.setOnClickListener(null);
    viewCommentsContainer = null;
    target.commentsContainer = null;
    target.commentsTextView = null;
    target.commentsIcon = null;
    viewLikeContainer.setOnClickListener(null);
    viewLikeContainer = null;
    target.likeContainer = null;
    target.likeTextView = null;
    target.likeIcon = null;
    viewAddToBookshelfContainer.setOnClickListener(null);
    viewAddToBookshelfContainer = null;
    target.addToBookshelfContainer = null;
    target.addToBookshelfTextView = null;
    target.addToBookshelfIcon = null;
    viewImpressionContainer.setOnClickListener(null);
    viewImpressionContainer = null;
    target.impressionContainer = null;
    target.impressionTextView = null;
    target.impressionIcon = null;
  }
}
