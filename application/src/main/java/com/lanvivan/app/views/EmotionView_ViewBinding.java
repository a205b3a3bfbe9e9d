/*
 * Binds an EmotionView to its container group and two text views found by id. unbind nulls those
 * fields again and throws if called a second time.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class EmotionView_ViewBinding implements Unbinder {
  private EmotionView target;

  public EmotionView_ViewBinding(EmotionView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent or the view is
    // not of the requested class.
    target.container = Utils.findRequiredViewAsType(source, R.id.emotion_container, "field 'container'", ViewGroup.class);
    target.imageViewEmotion = Utils.findRequiredViewAsType(source, R.id.image_view_emotion, "field 'imageViewEmotion'", TextView.class);
    target.textViewLabel = Utils.findRequiredViewAsType(source, R.id.text_view_emotion_name, "field 'textViewLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    EmotionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.imageViewEmotion = null;
    target.textViewLabel = null;
  }
}
