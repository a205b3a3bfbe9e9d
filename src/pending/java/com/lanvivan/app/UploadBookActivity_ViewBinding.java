/*
 * Connects the upload screen's layout to its activity: two views are stored in activity fields,
 * and two clickable views forward taps to activity methods. The clickable views are also kept in
 * this object, because unbind has to detach their listeners later. It implements Unbinder directly
 * and has no base binding, so unbind does all the cleanup itself with no super call.
 */
package com.lanvivan.app;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.BookHeaderView;

public final class UploadBookActivity_ViewBinding implements Unbinder {
  private UploadBookActivity target;

  /**
   * Held only so unbind can clear the publish button's click listener.
   */
  private View publishButtonView;

  private View termsOfUseView;

  public UploadBookActivity_ViewBinding(final UploadBookActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.book_header_view, "field 'headerView'", BookHeaderView.class);
    target.switchAccessibleToAll = Utils.findRequiredViewAsType(source, R.id.switch_accessible_to_all, "field 'switchAccessibleToAll'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.publish_button, "method 'onPublishClick'");
    publishButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // onPublishClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPublishClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_view_upload_terms_of_use, "method 'onTermsOfUseClick'");
    termsOfUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTermsOfUseClick();
      }
    });
  }

  @Override
  public void unbind() {
    UploadBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the cleanup makes a repeated unbind throw above.
    this.target = null;

    target.headerView = null;
    target.switchAccessibleToAll = null;

    // Listeners are detached before the references are dropped so the views no longer call into
    // the activity after unbind.
    publishButtonView.setOnClickListener(null);
    publishButtonView = null;
    termsOfUseView.setOnClickListener(null);
    termsOfUseView = null;
  }
}
