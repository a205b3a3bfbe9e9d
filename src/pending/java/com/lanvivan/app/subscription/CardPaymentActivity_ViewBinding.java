/*
 * Binds a card payment screen: a title, two description texts, the Stripe card input widget, and a
 * pay button whose debounced clicks call the activity's pay handler. It extends the toolbar base
 * binding, whose constructor runs first. unbind clears this class's fields and listener before it
 * releases the base.
 */
package com.lanvivan.app.subscription;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.base.BaseToolbarActivity_ViewBinding;
import com.lanvivan.app.views.LoadingButton;

public final class CardPaymentActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private CardPaymentActivity target;

  private View buttonPayView;

  public CardPaymentActivity_ViewBinding(CardPaymentActivity target, View source) {
    // Java requires the base binding to run first, and it receives the same target and source.
    super(target, source);
    this.target = target;

    View view;
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewFirstDescription = Utils.findRequiredViewAsType(source, R.id.text_view_first_description, "field 'textViewFirstDescription'", TextView.class);
    target.textViewSecondDescription = Utils.findRequiredViewAsType(source, R.id.text_view_second_description, "field 'textViewSecondDescription'", TextView.class);
    target.creditCardView = Utils.findRequiredViewAsType(source, R.id.credit_card_view, "field 'creditCardView'", com.stripe.android.view.CardInputWidget.class);
    view = Utils.findRequiredView(source, R.id.button_pay, "field 'buttonPay' and method 'onPayCLick'");
    target.buttonPay = Utils.castView(view, R.id.button_pay, "field 'buttonPay'", LoadingButton.class);
    buttonPayView = view;
    buttonPayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayCLick();
      }
    });
  }

  @Override
  public void unbind() {
    CardPaymentActivity target = this.target;
    // A second call to unbind finds target null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewFirstDescription = null;
    target.textViewSecondDescription = null;
    target.creditCardView = null;
    target.buttonPay = null;

    buttonPayView.setOnClickListener(null);
    buttonPayView = null;

    // The base class is released last, after this class's own fields and listener have been
    // cleared.
    super.unbind();
  }
}
