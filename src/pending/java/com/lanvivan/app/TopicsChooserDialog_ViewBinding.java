/*
 * Binds TopicsChooserDialog's root and topics container and routes two debounced clicks to it: a
 * click on the root view goes to rootClicked, and one on clear_button goes to clearClicked. The
 * clear button is kept only in this binding's field, so unbind can still remove its listener.
 * unbind also clears the root listener and both dialog fields.
 */
package com.lanvivan.app;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class TopicsChooserDialog_ViewBinding implements Unbinder {
  private TopicsChooserDialog target;

  private View rootView;

  private View clearButton;

  public TopicsChooserDialog_ViewBinding(final TopicsChooserDialog target, View source) {
    this.target = target;

    View view;
    // The root view is both stored in the dialog and clickable. rootView keeps it so its listener
    // can be removed on unbind.
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'rootClicked'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", ViewGroup.class);
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rootClicked();
      }
    });
    // The topics container is only stored for the dialog to fill; it has no listener.
    target.topicsContainer = Utils.findRequiredViewAsType(source, R.id.topics_container, "field 'topicsContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.clear_button, "method 'clearClicked'");
    clearButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TopicsChooserDialog target = this.target;
    this.target = null;

    target.root = null;
    target.topicsContainer = null;

    rootView.setOnClickListener(null);
    rootView = null;
    clearButton.setOnClickListener(null);
    clearButton = null;
  }
}
