/*
 * Connects the welcome login view to its layout. The constructor finds title, description and two
 * container views and stores them on the target's fields. It also wires five clickable text views,
 * for more or less, email, phone, forgotten account and terms of service, each with a debouncing
 * listener that calls a handler on the target. Four of them are also stored as target fields; the
 * terms-of-service view only gets the handler. The binding keeps its own reference to each
 * clickable view so unbind can detach the listeners after clearing the target's fields, and unbind
 * may run only once.
 */
package com.lanvivan.app.views.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class WelcomeLoginView_ViewBinding implements Unbinder {
  private WelcomeLoginView target;

  /**
   * Each clickable view is held here as well as on the target, because unbind nulls the target
   * fields before it detaches listeners.
   */
  private View moreView;

  private View emailView;

  private View phoneView;

  private View forgotAccountView;

  /**
   * The terms-of-service view has no field on the target, so this is its only reference for
   * unbind.
   */
  private View termsOfServiceView;

  public WelcomeLoginView_ViewBinding(final WelcomeLoginView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in the message.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_welcome_title, "field 'textViewTitle'", TextView.class);
    target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.text_view_welcome_description, "field 'textViewDescription'", TextView.class);
    target.buttonsContainer = Utils.findRequiredViewAsType(source, R.id.login_buttons_container, "field 'buttonsContainer'", ViewGroup.class);
    View view;
    // One lookup serves both the field and the handler: findRequiredView finds the view, then
    // castView checks it is a TextView before it is stored.
    view = Utils.findRequiredView(source, R.id.text_view_more, "field 'textViewMore' and method 'onMoreOrLessClick'");
    target.textViewMore = Utils.castView(view, R.id.text_view_more, "field 'textViewMore'", TextView.class);
    moreView = view;
    // DebouncingOnClickListener drops a click that comes before the previous one's debounce
    // resets, so a fast double tap calls onMoreOrLessClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreOrLessClick();
      }
    });
    target.emailPhoneContainer = Utils.findRequiredViewAsType(source, R.id.email_phone_container, "field 'emailPhoneContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.text_view_email, "field 'textViewEmail' and method 'onEmailClick'");
    target.textViewEmail = Utils.castView(view, R.id.text_view_email, "field 'textViewEmail'", TextView.class);
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_view_phone, "field 'textViewPhone' and method 'onPhoneClick'");
    target.textViewPhone = Utils.castView(view, R.id.text_view_phone, "field 'textViewPhone'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_view_forgot_account, "field 'textViewForgotAccount' and method 'onForgotAccountClick'");
    target.textViewForgotAccount = Utils.castView(view, R.id.text_view_forgot_account, "field 'textViewForgotAccount'", TextView.class);
    forgotAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotAccountClick();
      }
    });
    // Only a click handler is bound here, so no castView step and no target field to clear later.
    view = Utils.findRequiredView(source, R.id.text_view_terms_of_service, "method 'onTermsOfServiceClick'");
    termsOfServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsOfServiceClick();
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeLoginView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewDescription = null;
    target.buttonsContainer = null;
    target.textViewMore = null;
    target.emailPhoneContainer = null;
    target.textViewEmail = null;
    target.textViewPhone = null;
    target.textViewForgotAccount = null;

    // The listeners are detached through the binding's own references because the target fields
    // were nulled just above.
    moreView.setOnClickListener(null);
    moreView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    forgotAccountView.setOnClickListener(null);
    forgotAccountView = null;
    termsOfServiceView.setOnClickListener(null);
    termsOfServiceView = null;
  }
}
