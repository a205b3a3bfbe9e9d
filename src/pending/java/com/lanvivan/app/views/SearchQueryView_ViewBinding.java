package com.lanvivan.app.views;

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

public final class SearchQueryView_ViewBinding implements Unbinder {
  private SearchQueryView target;

  private View viewInputSearch;

  /**
   * Kept so unbind() can remove exactly the watcher that was added.
   */
  private TextWatcher inputSearchTextWatcher;

  private View viewClearInput;

  private View viewArrowBack;

  /**
   * Binds a SearchQueryView's search field, progress bar, clear button and back button. The
   * EditText gets two listeners. The editor-action listener passes only the action id to
   * onEditorAction and returns its result. The text watcher calls onQueryChanged() after every
   * edit. The clear and back images get debounced clicks that go to onClearClicked() and
   * onBackClicked(). unbind() clears the four fields and removes all four listeners, and a second
   * call throws.
   */
  public SearchQueryView_ViewBinding(SearchQueryView target, View source) {
    this.target = target;

    View view;
    // The description lists the field and both methods because this one view serves all three.
    view = Utils.findRequiredView(source, R.id.input_search, "field 'input', method 'onEditorAction', and method 'onQueryChanged'");
    target.input = Utils.castView(view, R.id.input_search, "field 'input'", EditText.class);
    viewInputSearch = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The TextView and KeyEvent are dropped. Returning true tells the TextView the action was
        // consumed, so its default handling does not run; false lets that handling go on.
        return target.onEditorAction(actionId);
      }
    });
    // Forwarding from afterTextChanged means onQueryChanged runs once per edit, after the text in
    // the field is final.
    inputSearchTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onQueryChanged();
      }
    };
    ((TextView) view).addTextChangedListener(inputSearchTextWatcher);
    // The progress bar is only stored; it gets no listener.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.img_clear_input, "field 'imageViewClear' and method 'onClearClicked'");
    target.imageViewClear = Utils.castView(view, R.id.img_clear_input, "field 'imageViewClear'", ImageView.class);
    viewClearInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearClicked();
      }
    });
    // The back arrow's field is named imageViewContext, while its id is img_arrow_back.
    view = Utils.findRequiredView(source, R.id.img_arrow_back, "field 'imageViewContext' and method 'onBackClicked'");
    target.imageViewContext = Utils.castView(view, R.id.img_arrow_back, "field 'imageViewContext'", ImageView.class);
    viewArrowBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SearchQueryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
    target.progressBar = null;
    target.imageViewClear = null;
    target.imageViewContext = null;

    ((TextView) viewInputSearch).setOnEditorActionListener(null);
    ((TextView) viewInputSearch).removeTextChangedListener(inputSearchTextWatcher);
    // The editor listener was cleared by passing null, but the watcher needed its saved instance
    // to be removed; both references can go now.
    inputSearchTextWatcher = null;
    viewInputSearch = null;
    viewClearInput.setOnClickListener(null);
    viewClearInput = null;
    viewArrowBack.setOnClickListener(null);
    viewArrowBack = null;
  }
}
