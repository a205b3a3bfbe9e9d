/*
 * Binds eight children of a QuoteCardView: the root ViewGroup, two CardHeaderViews, two dividers,
 * a QuoteView, a BookListItem and a CardFooterView. Each is required, and a missing id or a wrong
 * type throws. unbind() nulls all eight once.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class QuoteCardView_ViewBinding implements Unbinder {
  private QuoteCardView target;

  public QuoteCardView_ViewBinding(QuoteCardView target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.quote_card_view_root, "field 'root'", ViewGroup.class);
    // The two CardHeaderView fields come from different ids, quote_top_header_view and
    // quote_header_view; swapping the ids would swap which header fills which field.
    target.topHeaderView = Utils.findRequiredViewAsType(source, R.id.quote_top_header_view, "field 'topHeaderView'", CardHeaderView.class);
    // findRequiredView returns a plain View with no cast, so the divider and the footer separator
    // can be any view type in the layout.
    target.topHeaderDivider = Utils.findRequiredView(source, R.id.quote_top_header_divider, "field 'topHeaderDivider'");
    target.headerView = Utils.findRequiredViewAsType(source, R.id.quote_header_view, "field 'headerView'", CardHeaderView.class);
    target.quoteView = Utils.findRequiredViewAsType(source, R.id.quote_view, "field 'quoteView'", QuoteView.class);
    // bookView must be a BookListItem; castView checks the type against that class.
    target.bookView = Utils.findRequiredViewAsType(source, R.id.quote_book_list_item, "field 'bookView'", BookListItem.class);
    target.footerSeparator = Utils.findRequiredView(source, R.id.quote_footer_separator, "field 'footerSeparator'");
    target.footerView = Utils.findRequiredViewAsType(source, R.id.quote_footer_view, "field 'footerView'", CardFooterView.class);
  }

  @Override
  public void unbind() {
    QuoteCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.topHeaderView = null;
    target.topHeaderDivider = null;
    target.headerView = null;
    target.quoteView = null;
    target.bookView = null;
    target.footerSeparator = null;
    target.footerView = null;
  }
}
