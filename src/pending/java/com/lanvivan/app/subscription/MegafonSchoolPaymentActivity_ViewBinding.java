/*
 * Binds a phone-number payment screen: a country code chooser, number and code inputs, a loading
 * button, a description, a bottom action text and a terms link. Both inputs forward editor actions
 * to the same activity handler, and the number input also reports every edit. The three clickable
 * views call their own handlers through debounced listeners. The views and the watcher are kept in
 * fields so unbind can detach each one.
 */
package com.lanvivan.app.subscription;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.CountryCodeChooserView;
import com.lanvivan.app.views.LoadingButton;

public final class MegafonSchoolPaymentActivity_ViewBinding implements Unbinder {
  private MegafonSchoolPaymentActivity target;

  private View inputNumberView;
  private TextWatcher numberTextWatcher;
  private View inputCodeView;
  private View loadingButtonView;
  private View bottomActionView;
  private View termsOfSubscriptionView;

  public MegafonSchoolPaymentActivity_ViewBinding(MegafonSchoolPaymentActivity target, View source) {
    this.target = target;

    View view;
    target.countryCodeView = Utils.findRequiredViewAsType(source, R.id.country_code_view, "field 'countryCodeView'", CountryCodeChooserView.class);
    // The number input is bound to a field and two handlers, so this one lookup feeds all three.
    view = Utils.findRequiredView(source, R.id.input_number, "field 'inputNumber', method 'onEditorAction', and method 'onNumberChanged'");
    target.inputNumber = Utils.castView(view, R.id.input_number, "field 'inputNumber'", EditText.class);
    inputNumberView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only actionId reaches the activity. The boolean it returns tells the TextView whether
        // the action was consumed.
        return target.onEditorAction(actionId);
      }
    });
    // The watcher is kept in a field because removeTextChangedListener needs this same instance.
    // Only afterTextChanged does any work, once per edit.
    numberTextWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
        target.onNumberChanged();
      }
    };
    ((TextView) view).addTextChangedListener(numberTextWatcher);
    // The code input shares onEditorAction with the number input, so the handler sees only the
    // action id and not which field fired it.
    view = Utils.findRequiredView(source, R.id.input_code, "field 'inputCode' and method 'onEditorAction'");
    target.inputCode = Utils.castView(view, R.id.input_code, "field 'inputCode'", EditText.class);
    inputCodeView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.onEditorAction(actionId);
      }
    });
    view = Utils.findRequiredView(source, R.id.loading_button, "field 'loadingButton' and method 'onButtonClick'");
    target.loadingButton = Utils.castView(view, R.id.loading_button, "field 'loadingButton'", LoadingButton.class);
    loadingButtonView = view;
    loadingButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick();
      }
    });
    target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.text_view_description, "field 'textViewDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_view_bottom_action, "field 'textViewBottomAction' and method 'onBottomTextClick'");
    target.textViewBottomAction = Utils.castView(view, R.id.text_view_bottom_action, "field 'textViewBottomAction'", TextView.class);
    bottomActionView = view;
    bottomActionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomTextClick();
      }
    });
    // The terms text gets a handler but no field, so only the view reference needed by unbind is
    // kept.
    view = Utils.findRequiredView(source, R.id.text_view_terms_of_subscription, "method 'onTermsOfSubscriptionClick'");
    termsOfSubscriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTermsOfSubscriptionClick();
      }
    });
  }

  /**
   * Detaches both editor listeners, the watcher and the three click listeners added in the
   * constructor. The view fields on the activity stay set.
   */
  public void unbind() {
    ((TextView) inputNumberView).setOnEditorActionListener(null);
    ((TextView) inputNumberView).removeTextChangedListener(numberTextWatcher);
    ((TextView) inputCodeView).setOnEditorActionListener(null);
    loadingButtonView.setOnClickListener(null);
    bottomActionView.setOnClickListener(null);
    termsOfSubscriptionView.setOnClickListener(null);
  }
}
