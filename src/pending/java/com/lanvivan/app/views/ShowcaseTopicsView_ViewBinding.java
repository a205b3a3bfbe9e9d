/*
 * Binds a ShowcaseTopicsView's horizontal scroll view and topics container, attaches a click
 * handler to the bubble_all view, and stores the padding_xsmall size in paddingSmall.
 */
package com.lanvivan.app.views;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;

public class ShowcaseTopicsView_ViewBinding implements Unbinder {
  private ShowcaseTopicsView target;

  private View viewBubbleAll;

  public ShowcaseTopicsView_ViewBinding(final ShowcaseTopicsView target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", HorizontalScrollView.class);
    target.topicsContainer = Utils.findRequiredViewAsType(source, R.id.topics_container, "field 'topicsContainer'", ViewGroup.class);
    // The bubble view is looked up only for its click and no target field receives it.
    // viewBubbleAll is therefore the only reference this binding keeps for detaching the listener
    // later.
    view = Utils.findRequiredView(source, R.id.bubble_all, "method 'bubbleAllClicked'");
    viewBubbleAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Debounced clicks are forwarded with the clicked view itself as the argument.
        target.bubbleAllClicked(clickedView);
      }
    });

    Resources res = source.getContext().getResources();
    target.paddingSmall = res.getDimensionPixelSize(R.dimen.padding_xsmall);
  }

  @Override
  public void unbind() {
    ShowcaseTopicsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.topicsContainer = null;

    // Removing the listener lets the anonymous class and its captured target be released even if
    // the bubble view lives on.
    viewBubbleAll.setOnClickListener(null);
    viewBubbleAll = null;
  }
}
