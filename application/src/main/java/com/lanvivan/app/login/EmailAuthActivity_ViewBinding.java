/*
 * Binds the email sign-in screen's views into EmailAuthActivity and attaches handlers that only
 * forward to activity methods, so all validation and state live in the activity. The back arrow,
 * main button and both forgot links get debounced clicks. The credentials, password and name
 * fields get text watchers. The password field also gets a click, an editor-action and a focus
 * listener. The TextWatcher instances are kept in fields because removing a watcher needs the same
 * object that was added. unbind, allowed once, clears the twelve activity fields and detaches each
 * handler.
 */
package com.lanvivan.app.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.CustomFontView;
import com.lanvivan.app.views.LoadingButton;

public final class EmailAuthActivity_ViewBinding implements Unbinder {
  private EmailAuthActivity target;

  private View arrowBackView;

  private View credentialsInput;

  /**
   * Held so unbind can pass this same instance to removeTextChangedListener. A newly created
   * watcher would not match, and the old one would stay attached.
   */
  private TextWatcher credentialsWatcher;

  private View passwordInput;

  private TextWatcher passwordWatcher;

  private View nameSurnameInput;

  private TextWatcher nameSurnameWatcher;

  private View loadingButtonView;

  private View forgotPasswordView;

  private View forgotAccountView;

  public EmailAuthActivity_ViewBinding(final EmailAuthActivity target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.image_arrow_back, "field 'imageViewArrowBack' and method 'onBackClick'");
    target.imageViewArrowBack = Utils.castView(view, R.id.image_arrow_back, "field 'imageViewArrowBack'", ImageView.class);
    arrowBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.partnerLogoTextView = Utils.findRequiredViewAsType(source, R.id.title_partner_logo, "field 'partnerLogoTextView'", CustomFontView.class);
    view = Utils.findRequiredView(source, R.id.input_credentials, "field 'inputCredentials' and method 'onCredentialsChanged'");
    target.inputCredentials = Utils.castView(view, R.id.input_credentials, "field 'inputCredentials'", EditText.class);
    credentialsInput = view;
    // Only onTextChanged forwards, so onCredentialsChanged runs on every change to the field's
    // text, including text set from code. The other two callbacks do nothing.
    credentialsWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCredentialsChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) credentialsInput).addTextChangedListener(credentialsWatcher);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_avatar, "field 'progressBar'", ProgressBar.class);
    target.imageViewAvatar = Utils.findRequiredViewAsType(source, R.id.image_view_avatar, "field 'imageViewAvatar'", ImageView.class);
    // The password field gets four handlers. The description lists onPasswordClick twice because
    // both the click and the focus listener call it.
    view = Utils.findRequiredView(source, R.id.input_password, "field 'inputPassword', method 'onPasswordClick', method 'onEditorAction', method 'onPasswordClick', and method 'onPasswordChanged'");
    target.inputPassword = Utils.castView(view, R.id.input_password, "field 'inputPassword'", EditText.class);
    passwordInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPasswordClick();
      }
    });
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only actionId reaches the activity; the view and key event are dropped. The boolean
        // comes straight back: true tells the framework the action was handled, false lets default
        // handling continue.
        return target.onEditorAction(actionId);
      }
    });
    // hasFocus is not passed on, so onPasswordClick runs both when the field gains focus and when
    // it loses it.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onPasswordClick();
      }
    });
    passwordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPasswordChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordWatcher);
    view = Utils.findRequiredView(source, R.id.input_name_surname, "field 'inputNameSurname' and method 'onNameSurnameChanged'");
    target.inputNameSurname = Utils.castView(view, R.id.input_name_surname, "field 'inputNameSurname'", EditText.class);
    nameSurnameInput = view;
    nameSurnameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onNameSurnameChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) nameSurnameInput).addTextChangedListener(nameSurnameWatcher);
    // The main action button. onButtonClick receives no view, so the activity acts on its own
    // state.
    view = Utils.findRequiredView(source, R.id.loading_button, "field 'loadingButton' and method 'onButtonClick'");
    target.loadingButton = Utils.castView(view, R.id.loading_button, "field 'loadingButton'", LoadingButton.class);
    loadingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick();
      }
    });
    // The forgot-password text calls onForgotAccountClick, the same method as the forgot-account
    // text below. It passes the clicked view, which is what lets the activity tell the two apart.
    view = Utils.findRequiredView(source, R.id.text_view_forgot_password, "field 'textViewForgotPassword' and method 'onForgotAccountClick'");
    target.textViewForgotPassword = Utils.castView(view, R.id.text_view_forgot_password, "field 'textViewForgotPassword'", TextView.class);
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotAccountClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_view_forgot_account, "field 'textViewForgotAccount' and method 'onForgotAccountClick'");
    target.textViewForgotAccount = Utils.castView(view, R.id.text_view_forgot_account, "field 'textViewForgotAccount'", TextView.class);
    forgotAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotAccountClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EmailAuthActivity target = this.target;
    // Throws on a second call, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.imageViewArrowBack = null;
    target.textViewTitle = null;
    target.partnerLogoTextView = null;
    target.inputCredentials = null;
    target.progressBar = null;
    target.imageViewAvatar = null;
    target.inputPassword = null;
    target.inputNameSurname = null;
    target.loadingButton = null;
    target.textViewForgotPassword = null;
    target.textViewForgotAccount = null;

    // Each handler is removed before its view reference is dropped; once the field is null there
    // is no way left to reach the view.
    arrowBackView.setOnClickListener(null);
    arrowBackView = null;
    ((TextView) credentialsInput).removeTextChangedListener(credentialsWatcher);
    credentialsWatcher = null;
    credentialsInput = null;
    // All four password handlers come off here: the click, editor-action and focus listeners, and
    // the watcher held in passwordWatcher.
    passwordInput.setOnClickListener(null);
    ((TextView) passwordInput).setOnEditorActionListener(null);
    passwordInput.setOnFocusChangeListener(null);
    ((TextView) passwordInput).removeTextChangedListener(passwordWatcher);
    passwordWatcher = null;
    passwordInput = null;
    ((TextView) nameSurnameInput).removeTextChangedListener(nameSurnameWatcher);
    nameSurnameWatcher = null;
    nameSurnameInput = null;
    loadingButtonView.setOnClickListener(null);
    loadingButtonView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    forgotAccountView.setOnClickListener(null);
    forgotAccountView = null;
  }
}
