/*
 * Binds a CommentInputView to three children: a TagView whose debounced click calls onTagClick(),
 * an EditText whose every edit calls onInputTextChanged(), and a send ImageView that is only
 * stored. unbind() clears the three fields and removes the click listener and the text watcher,
 * and a second call throws.
 */
package com.lanvivan.app.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class CommentInputView_ViewBinding implements Unbinder {
  private CommentInputView target;

  private View viewTagParent;

  private View viewCommentInput;

  /**
   * Kept so unbind() can pass the same watcher object that was added to removeTextChangedListener.
   */
  private TextWatcher commentInputTextWatcher;

  public CommentInputView_ViewBinding(CommentInputView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tag_view_parent, "field 'tagViewParent' and method 'onTagClick'");
    target.tagViewParent = Utils.castView(view, R.id.tag_view_parent, "field 'tagViewParent'", TagView.class);
    viewTagParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTagClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_input, "field 'commentInput' and method 'onInputTextChanged'");
    target.commentInput = Utils.castView(view, R.id.comment_input, "field 'commentInput'", EditText.class);
    viewCommentInput = view;
    // Only onTextChanged forwards, so the target hears about each edit once, with the new text
    // already in the field. No text is passed along, so the target must read commentInput itself.
    commentInputTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onInputTextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(commentInputTextWatcher);
    // The send button gets no listener from this binding; it is looked up and cast in one call.
    target.buttonSend = Utils.findRequiredViewAsType(source, R.id.button_send, "field 'buttonSend'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommentInputView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagViewParent = null;
    target.commentInput = null;
    target.buttonSend = null;

    viewTagParent.setOnClickListener(null);
    viewTagParent = null;
    ((TextView) viewCommentInput).removeTextChangedListener(commentInputTextWatcher);
    // The watcher has just been removed through the saved reference, so it can now be dropped.
    commentInputTextWatcher = null;
    viewCommentInput = null;
  }
}
