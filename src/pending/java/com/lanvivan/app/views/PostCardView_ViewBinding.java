/*
 * Binds a PostCardView's top header, its divider, the main header, a PostView body and a
 * CardFooterView footer from the layout. No listeners are set; unbind nulls these five fields and
 * throws IllegalStateException when the bindings were already cleared.
 */
package com.lanvivan.app.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class PostCardView_ViewBinding implements Unbinder {
  private PostCardView target;

  public PostCardView_ViewBinding(PostCardView target, View source) {
    this.target = target;

    target.topHeaderView = Utils.findRequiredViewAsType(source, R.id.post_top_header_view, "field 'topHeaderView'", CardHeaderView.class);
    // The divider is checked for presence only, as a plain View, while the other four lookups also
    // verify their class.
    target.topHeaderDivider = Utils.findRequiredView(source, R.id.post_top_header_divider, "field 'topHeaderDivider'");
    target.headerView = Utils.findRequiredViewAsType(source, R.id.post_header_view, "field 'headerView'", CardHeaderView.class);
    target.postView = Utils.findRequiredViewAsType(source, R.id.post_view, "field 'postView'", PostView.class);
    target.footerView = Utils.findRequiredViewAsType(source, R.id.post_footer_view, "field 'footerView'", CardFooterView.class);
  }

  @Override
  public void unbind() {
    PostCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topHeaderView = null;
    target.topHeaderDivider = null;
    target.headerView = null;
    target.postView = null;
    target.footerView = null;
  }
}
