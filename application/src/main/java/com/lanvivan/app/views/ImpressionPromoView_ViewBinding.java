/*
 * Binds an ImpressionPromoView's title, emotion image and two action views. The not-now view is
 * both stored on the target and wired to onNotNowClick. The share view is only wired to
 * onShareImpressionClick and is not stored on the target. Both clickable views are also kept in
 * this binding so unbind can detach their listeners.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class ImpressionPromoView_ViewBinding implements Unbinder {
  private ImpressionPromoView target;

  private View viewNotNow;

  private View viewShare;

  public ImpressionPromoView_ViewBinding(ImpressionPromoView target, View source) {
    this.target = target;

    View view;
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_impression_promo_title, "field 'textViewTitle'", TextView.class);
    target.imageViewEmotion = Utils.findRequiredViewAsType(source, R.id.image_impression_emotion, "field 'imageViewEmotion'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.text_view_not_now, "field 'textViewNotNow' and method 'onNotNowClick'");
    // castView reuses the view found just above and throws, naming the field, if it is not a
    // TextView, so one lookup serves both the field and the listener.
    target.textViewNotNow = Utils.castView(view, R.id.text_view_not_now, "field 'textViewNotNow'", TextView.class);
    viewNotNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotNowClick();
      }
    });
    // The description names only the method because no target field receives this view; viewShare
    // is its only reference besides the layout.
    view = Utils.findRequiredView(source, R.id.text_view_share, "method 'onShareImpressionClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareImpressionClick();
      }
    });
  }

  @Override
  public void unbind() {
    ImpressionPromoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.imageViewEmotion = null;
    target.textViewNotNow = null;

    viewNotNow.setOnClickListener(null);
    viewNotNow = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
