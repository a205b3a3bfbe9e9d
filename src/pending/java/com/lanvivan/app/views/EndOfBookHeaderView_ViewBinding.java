/*
 * Binds an EndOfBookHeaderView's background, Cover, impression and emotions groups, and three text
 * views. Two of those text views, share and edit, are also wired to shareImpressionClicked and
 * editImpressionClicked. The two clickable views are kept here as well as on the target, so unbind
 * can still reach them after nulling the target's fields. unbind throws if the bindings are
 * already cleared.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.cover.Cover;

public final class EndOfBookHeaderView_ViewBinding implements Unbinder {
  private EndOfBookHeaderView target;

  private View viewShareImpression;

  private View viewEditImpression;

  public EndOfBookHeaderView_ViewBinding(EndOfBookHeaderView target, View source) {
    this.target = target;

    View view;
    target.viewBackground = Utils.findRequiredViewAsType(source, R.id.view_background, "field 'viewBackground'", ViewGroup.class);
    // The cover id here is end_of_book_cover, unlike the plain cover id used by the comic book
    // header and list item bindings.
    target.cover = Utils.findRequiredViewAsType(source, R.id.end_of_book_cover, "field 'cover'", Cover.class);
    target.impressionContainer = Utils.findRequiredViewAsType(source, R.id.impression_container, "field 'impressionContainer'", ViewGroup.class);
    target.emotionsContainer = Utils.findRequiredViewAsType(source, R.id.emotions_container, "field 'emotionsContainer'", ViewGroup.class);
    target.textViewImpression = Utils.findRequiredViewAsType(source, R.id.text_view_impression, "field 'textViewImpression'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_view_share_impression, "field 'textViewShareImpression' and method 'shareImpressionClicked'");
    target.textViewShareImpression = Utils.castView(view, R.id.text_view_share_impression, "field 'textViewShareImpression'", TextView.class);
    viewShareImpression = view;
    // Until unbind clears it, this listener holds the target through the captured constructor
    // parameter and forwards debounced taps to shareImpressionClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareImpressionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_view_edit_impression, "field 'textViewEditImpression' and method 'editImpressionClicked'");
    target.textViewEditImpression = Utils.castView(view, R.id.text_view_edit_impression, "field 'textViewEditImpression'", TextView.class);
    viewEditImpression = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editImpressionClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EndOfBookHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBackground = null;
    target.cover = null;
    target.impressionContainer = null;
    target.emotionsContainer = null;
    target.textViewImpression = null;
    target.textViewShareImpression = null;
    target.textViewEditImpression = null;

    // Listeners are removed after the target's fields are nulled; this works because the binding's
    // own view references are still set at this point.
    viewShareImpression.setOnClickListener(null);
    viewShareImpression = null;
    viewEditImpression.setOnClickListener(null);
    viewEditImpression = null;
  }
}
