/*
 * Stores six children of a ReadBooksProgressView in the target: two CircularProgressViews, a star
 * ImageView and three TextViews for count, description and promise. unbind() nulls them and throws
 * if called twice.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public final class ReadBooksProgressView_ViewBinding implements Unbinder {
  private ReadBooksProgressView target;

  public ReadBooksProgressView_ViewBinding(ReadBooksProgressView target, View source) {
    this.target = target;

    // progressViewStub and progressView come from separate ids, and both must be
    // CircularProgressView instances or the cast fails.
    target.progressViewStub = Utils.findRequiredViewAsType(source, R.id.progress_view_stub, "field 'progressViewStub'", CircularProgressView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", CircularProgressView.class);
    target.imageViewStar = Utils.findRequiredViewAsType(source, R.id.image_view_star, "field 'imageViewStar'", ImageView.class);
    target.textViewBooksCount = Utils.findRequiredViewAsType(source, R.id.text_view_books_count, "field 'textViewBooksCount'", TextView.class);
    // The id text_view_description is also used by other views here. Each lookup searches only its
    // own source hierarchy, so the same id can bind in both places.
    target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.text_view_description, "field 'textViewDescription'", TextView.class);
    target.textViewPromise = Utils.findRequiredViewAsType(source, R.id.text_view_promise, "field 'textViewPromise'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadBooksProgressView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressViewStub = null;
    target.progressView = null;
    target.imageViewStar = null;
    target.textViewBooksCount = null;
    target.textViewDescription = null;
    target.textViewPromise = null;
  }
}
