/*
 * Wires an ImpressionCardView's layout pieces into its fields. They are a top header with its
 * divider, a main header, an ImpressionView body, a footer separator and footer, and a book
 * container. Only lookups happen here, with no listeners; unbind nulls all seven fields and throws
 * if repeated.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class ImpressionCardView_ViewBinding implements Unbinder {
  private ImpressionCardView target;

  public ImpressionCardView_ViewBinding(ImpressionCardView target, View source) {
    this.target = target;

    target.topHeaderView = Utils.findRequiredViewAsType(source, R.id.impression_top_header_view, "field 'topHeaderView'", CardHeaderView.class);
    // Dividers and separators are fetched as plain Views, so only their presence is checked, not
    // their class.
    target.topHeaderDivider = Utils.findRequiredView(source, R.id.impression_top_header_divider, "field 'topHeaderDivider'");
    target.headerView = Utils.findRequiredViewAsType(source, R.id.impression_header_view, "field 'headerView'", CardHeaderView.class);
    // A cast failure here, for example when impression_view is inflated as a plain layout, throws
    // with the field name impressionView in the message.
    target.impressionView = Utils.findRequiredViewAsType(source, R.id.impression_view, "field 'impressionView'", ImpressionView.class);
    target.footerSeparator = Utils.findRequiredView(source, R.id.impression_footer_separator, "field 'footerSeparator'");
    target.footerView = Utils.findRequiredViewAsType(source, R.id.impression_footer_view, "field 'footerView'", CardFooterView.class);
    target.bookContainer = Utils.findRequiredViewAsType(source, R.id.impression_book_container, "field 'bookContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ImpressionCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topHeaderView = null;
    target.topHeaderDivider = null;
    target.headerView = null;
    target.impressionView = null;
    target.footerSeparator = null;
    target.footerView = null;
    target.bookContainer = null;
  }
}
