/*
 * Binds an external link card's image, title, description and link text, and makes all four of
 * them open the link. Each view gets its own debounced listener that calls the same handler, so
 * the whole card acts as one tap target. Each view reference is kept so unbind can detach its
 * listener.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class BookExternalLinkView_ViewBinding implements Unbinder {
  private BookExternalLinkView target;

  private View imageClickView;
  private View titleClickView;
  private View descriptionClickView;
  private View linkClickView;

  public BookExternalLinkView_ViewBinding(BookExternalLinkView target, View source) {
    this.target = target;

    View view;
    // All four lookups follow one pattern: find the view, cast it to the field's type, keep it for
    // unbind, then attach a listener.
    view = Utils.findRequiredView(source, R.id.image, "field 'imageView' and method 'onLinkClick'");
    target.imageView = Utils.castView(view, R.id.image, "field 'imageView'", ImageView.class);
    imageClickView = view;
    // A tap on the image reaches onLinkClick just as a tap on the link text does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_view_title, "field 'textViewTitle' and method 'onLinkClick'");
    target.textViewTitle = Utils.castView(view, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    titleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_view_description, "field 'textViewDescription' and method 'onLinkClick'");
    target.textViewDescription = Utils.castView(view, R.id.text_view_description, "field 'textViewDescription'", TextView.class);
    descriptionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_view_link, "field 'textViewLink' and method 'onLinkClick'");
    target.textViewLink = Utils.castView(view, R.id.text_view_link, "field 'textViewLink'", TextView.class);
    linkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinkClick();
      }
    });
  }

  /**
   * Clears the four click listeners. The view fields on the card stay set.
   */
  public void unbind() {
    imageClickView.setOnClickListener(null);
    titleClickView.setOnClickListener(null);
    descriptionClickView.setOnClickListener(null);
    linkClickView.setOnClickListener(null);
  }
}
