package com.lanvivan.app.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

/**
 * Binds the title and annotation text views, the horizontal slider and the more button of a
 * SearchTopResultRelatedView from its source view. Unbind nulls all four fields and drops the
 * target.
 */
public final class SearchTopResultRelatedView_ViewBinding implements Unbinder {
  private SearchTopResultRelatedView target;

  public SearchTopResultRelatedView_ViewBinding(SearchTopResultRelatedView target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewAnnotation = Utils.findRequiredViewAsType(source, R.id.text_view_annotation, "field 'textViewAnnotation'", TextView.class);
    // The view at this id must be a HorizontalSliderView, not just any view; a view of another
    // class fails the required lookup.
    target.sliderView = Utils.findRequiredViewAsType(source, R.id.horizontal_slider_view, "field 'sliderView'", HorizontalSliderView.class);
    // This id is camel-case, unlike the snake-case ids above it, so it must be referenced exactly
    // as written.
    target.moreButton = Utils.findRequiredViewAsType(source, R.id.moreButton, "field 'moreButton'", Button.class);
  }

  @Override
  public void unbind() {
    SearchTopResultRelatedView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewAnnotation = null;
    target.sliderView = null;
    target.moreButton = null;
  }
}
