/*
 * Looks up the quote container, the quote and comment text views and the comment input inside a
 * QuoteView's inflated layout, stores them in the view's fields, and reads two integer resources
 * into it. The constructor fills everything at once. unbind clears only the four view references,
 * so maxLines and maxCollapsedCommentLength keep their values afterwards.
 */
package com.lanvivan.app.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class QuoteView_ViewBinding implements Unbinder {
  private QuoteView target;

  public QuoteView_ViewBinding(QuoteView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the found view is not of the given
    // class. The quoted field name appears in that error message.
    target.quoteContainer = Utils.findRequiredViewAsType(source, R.id.quote_container, "field 'quoteContainer'", DoubleClickableContainer.class);
    target.textViewQuote = Utils.findRequiredViewAsType(source, R.id.text_view_quote, "field 'textViewQuote'", TextView.class);
    target.textViewComment = Utils.findRequiredViewAsType(source, R.id.text_view_quote_comment, "field 'textViewComment'", TextView.class);
    target.inputComment = Utils.findRequiredViewAsType(source, R.id.input_quote_comment, "field 'inputComment'", EditText.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.maxLines = res.getInteger(R.integer.quote_max_lines);
    target.maxCollapsedCommentLength = res.getInteger(R.integer.annotation_max_length);
  }

  @Override
  public void unbind() {
    QuoteView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quoteContainer = null;
    target.textViewQuote = null;
    target.textViewComment = null;
    target.inputComment = null;
  }
}
