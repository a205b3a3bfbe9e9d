/*
 * Binds the phone sign-in screen into PhoneAuthActivity. The number and confirmation-code fields
 * each get an editor-action listener and a text watcher. The back arrow, main button, and the
 * resend, help and forgot-account texts get debounced click listeners. Both fields send editor
 * actions to the same onEditorAction(actionId), so the activity receives only the action id, not
 * which field sent it. unbind clears the thirteen activity fields, removes every handler using the
 * kept watcher instances, and throws if run twice.
 */
package com.lanvivan.app.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.CountryCodeChooserView;
import com.lanvivan.app.views.CustomFontView;
import com.lanvivan.app.views.LoadingButton;

public final class PhoneAuthActivity_ViewBinding implements Unbinder {
  private PhoneAuthActivity target;

  private View arrowBackView;

  private View numberInput;

  /**
   * Kept so unbind can remove this exact watcher from the number field.
   */
  private TextWatcher numberWatcher;

  private View codeInput;

  private TextWatcher codeWatcher;

  private View loadingButtonView;

  private View resendCodeView;

  private View needHelpView;

  private View forgotAccountView;

  public PhoneAuthActivity_ViewBinding(final PhoneAuthActivity target, View source) {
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
    // The country code chooser is stored as a field only; no listener is attached to it here.
    target.countryCodeChooserView = Utils.findRequiredViewAsType(source, R.id.country_code_view, "field 'countryCodeChooserView'", CountryCodeChooserView.class);
    // findRequiredView throws IllegalStateException listing this field and both methods if the
    // layout has no input_number.
    view = Utils.findRequiredView(source, R.id.input_number, "field 'inputNumber', method 'onEditorAction', and method 'onNumberChanged'");
    target.inputNumber = Utils.castView(view, R.id.input_number, "field 'inputNumber'", EditText.class);
    numberInput = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true marks the action as handled; false lets the keyboard's default handling
        // go on.
        return target.onEditorAction(actionId);
      }
    });
    numberWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged forwards, so onNumberChanged runs on every edit, including text set
        // from code.
        target.onNumberChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(numberWatcher);
    target.imageViewAvatar = Utils.findRequiredViewAsType(source, R.id.image_view_avatar, "field 'imageViewAvatar'", ImageView.class);
    // The code field shares onEditorAction with the number field, so one activity method handles
    // the IME action from either field.
    view = Utils.findRequiredView(source, R.id.input_confirmation_code, "field 'inputCode', method 'onEditorAction', and method 'onCodeChanged'");
    target.inputCode = Utils.castView(view, R.id.input_confirmation_code, "field 'inputCode'", EditText.class);
    codeInput = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.onEditorAction(actionId);
      }
    });
    codeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCodeChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(codeWatcher);
    view = Utils.findRequiredView(source, R.id.loading_button, "field 'loadingButton' and method 'onButtonClick'");
    target.loadingButton = Utils.castView(view, R.id.loading_button, "field 'loadingButton'", LoadingButton.class);
    loadingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick();
      }
    });
    // The info text is stored only so the activity can update it; it has no listener.
    target.textViewInfo = Utils.findRequiredViewAsType(source, R.id.text_view_info, "field 'textViewInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_view_resend_code, "field 'textViewResendCode' and method 'onRequestNewCodeClick'");
    target.textViewResendCode = Utils.castView(view, R.id.text_view_resend_code, "field 'textViewResendCode'", TextView.class);
    resendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRequestNewCodeClick();
      }
    });
    // The help text's click goes to onNeedHelpClick without the clicked view.
    view = Utils.findRequiredView(source, R.id.text_view_need_help, "field 'textViewNeedHelp' and method 'onNeedHelpClick'");
    target.textViewNeedHelp = Utils.castView(view, R.id.text_view_need_help, "field 'textViewNeedHelp'", TextView.class);
    needHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNeedHelpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_view_forgot_account, "field 'textViewForgotAccount' and method 'onForgotAccountClick'");
    target.textViewForgotAccount = Utils.castView(view, R.id.text_view_forgot_account, "field 'textViewForgotAccount'", TextView.class);
    forgotAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotAccountClick();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneAuthActivity target = this.target;
    // Guards against a second call, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.imageViewArrowBack = null;
    target.textViewTitle = null;
    target.partnerLogoTextView = null;
    target.countryCodeChooserView = null;
    target.inputNumber = null;
    target.imageViewAvatar = null;
    target.inputCode = null;
    target.loadingButton = null;
    target.textViewInfo = null;
    target.textViewResendCode = null;
    target.textViewNeedHelp = null;
    target.textViewForgotAccount = null;

    arrowBackView.setOnClickListener(null);
    arrowBackView = null;
    ((TextView) numberInput).setOnEditorActionListener(null);
    ((TextView) numberInput).removeTextChangedListener(numberWatcher);
    // By this point the editor-action listener and the watcher have both been removed from the
    // number field, so the watcher and the field reference can be dropped.
    numberWatcher = null;
    numberInput = null;
    ((TextView) codeInput).setOnEditorActionListener(null);
    ((TextView) codeInput).removeTextChangedListener(codeWatcher);
    codeWatcher = null;
    codeInput = null;
    loadingButtonView.setOnClickListener(null);
    loadingButtonView = null;
    resendCodeView.setOnClickListener(null);
    resendCodeView = null;
    needHelpView.setOnClickListener(null);
    needHelpView = null;
    forgotAccountView.setOnClickListener(null);
    forgotAccountView = null;
  }
}
