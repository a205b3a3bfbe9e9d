/*
 * Binds a SupportSearchView to its layout: the constructor finds the search input, progress bar,
 * clear icon and back arrow in the source view, stores them in the target's fields, and forwards
 * edits and taps to the target's handlers. Any missing id makes Utils fail at construction.
 */
package com.lanvivan.support.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class SupportSearchView_ViewBinding implements Unbinder {
  private TextWatcher queryTextWatcher;

  public SupportSearchView_ViewBinding(final SupportSearchView target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.input_search, "field 'input', method 'onEditorAction', and method 'onQueryChanged'");
    target.input = Utils.castView(view, R.id.input_search, "field 'input'", EditText.class);
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Returning the target's result tells TextView whether the editor action was consumed.
        return target.onEditorAction(actionId);
      }
    });
    // Only afterTextChanged does work, and it passes no text, so onQueryChanged must read the
    // input itself.
    queryTextWatcher = new TextWatcher() {
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      public void afterTextChanged(Editable editable) {
        target.onQueryChanged();
      }
    };
    ((TextView) view).addTextChangedListener(queryTextWatcher);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.img_clear_input, "field 'imageViewClear' and method 'onClearClicked'");
    target.imageViewClear = Utils.castView(view, R.id.img_clear_input, "field 'imageViewClear'", ImageView.class);
    // The debouncing listener ignores taps that arrive before the previous click is dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clicked) {
        target.onClearClicked();
      }
    });
    // The back arrow gets no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.img_arrow_back, "method 'onBackClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clicked) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {

  }
}
