/*
 * Binds the two action views of a floating panel and sends clicks on either one to a single
 * handler. The handler receives the clicked view so it can tell the two actions apart. The local
 * view variable is reused for each lookup, so each listener must be attached before the next
 * lookup replaces it. unbind detaches both listeners.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class ActionsFloatingView_ViewBinding implements Unbinder {
  private ActionsFloatingView target;

  private View firstActionView;
  private View secondActionView;

  public ActionsFloatingView_ViewBinding(ActionsFloatingView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image_view_first_action, "field 'imageViewFirstAction' and method 'onActionClicked'");
    target.imageViewFirstAction = Utils.castView(view, R.id.image_view_first_action, "field 'imageViewFirstAction'", ImageView.class);
    firstActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes v rather than a captured view, so one handler serves both actions.
        target.onActionClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_view_second_action, "field 'textViewSecondAction' and method 'onActionClicked'");
    target.textViewSecondAction = Utils.castView(view, R.id.text_view_second_action, "field 'textViewSecondAction'", TextView.class);
    secondActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionClicked(v);
      }
    });
  }

  public void unbind() {
    firstActionView.setOnClickListener(null);
    secondActionView.setOnClickListener(null);
  }
}
