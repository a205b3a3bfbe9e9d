/*
 * Wires the profile editing screen to its activity after the base toolbar bindings run. Eleven
 * views go into activity fields, two text inputs get watchers that forward each change, and five
 * clickable views forward taps. Every view that receives a listener is also kept in this object,
 * so unbind can detach exactly what the constructor attached. A missing or wrongly typed view
 * makes construction throw with a message naming the field or method involved.
 */
package com.lanvivan.app.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.app.base.BaseToolbarActivity_ViewBinding;
import com.lanvivan.data.R;
import com.google.android.material.textfield.TextInputLayout;

public final class EditProfileActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private EditProfileActivity target;

  /**
   * Each watcher is kept with its view because removeTextChangedListener needs the same watcher
   * instance on the same view.
   */
  private TextWatcher loginTextWatcher;
  private View loginInputView;
  private TextWatcher aboutTextWatcher;
  private View aboutInputView;
  private View facebookView;
  private View twitterView;
  private View vkView;
  private View editPhotoIconView;
  private View overlayView;

  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // This id comes from com.lanvivan.data.R; the other ids here come from com.lanvivan.R.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.avatar = Utils.findRequiredViewAsType(source, com.lanvivan.R.id.avatar, "field 'avatar'", ImageView.class);
    target.inputName = Utils.findRequiredViewAsType(source, com.lanvivan.R.id.edit_text_name, "field 'inputName'", EditText.class);
    target.inputLoginWrapper = Utils.findRequiredViewAsType(source, com.lanvivan.R.id.wrapper_login, "field 'inputLoginWrapper'", TextInputLayout.class);
    // The login input is looked up once as a plain View, so one reference serves the typed field,
    // the watcher registration and the removal in unbind.
    view = Utils.findRequiredView(source, com.lanvivan.R.id.edit_text_login, "field 'inputLogin' and method 'onLoginTextChanged'");
    // castView throws if the view found is not an EditText.
    target.inputLogin = Utils.castView(view, com.lanvivan.R.id.edit_text_login, "field 'inputLogin'", EditText.class);
    loginInputView = view;
    // Only onTextChanged forwards; the other two callbacks are empty, so the activity hears each
    // edit once and receives the whole current text.
    loginTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        // castParam casts the CharSequence to Editable for the first parameter of
        // onLoginTextChanged and fails with a message naming both methods if it is not one.
        target.onLoginTextChanged(Utils.castParam(text, "onTextChanged", 0, "onLoginTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(loginTextWatcher);
    target.inputAboutWrapper = Utils.findRequiredViewAsType(source, com.lanvivan.R.id.wrapper_about, "field 'inputAboutWrapper'", TextInputLayout.class);
    view = Utils.findRequiredView(source, com.lanvivan.R.id.edit_text_about, "field 'inputAbout' and method 'onAboutTextChanged'");
    target.inputAbout = Utils.castView(view, com.lanvivan.R.id.edit_text_about, "field 'inputAbout'", EditText.class);
    aboutInputView = view;
    // Same pattern as the login watcher, forwarding to onAboutTextChanged instead.
    aboutTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onAboutTextChanged(Utils.castParam(text, "onTextChanged", 0, "onAboutTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(aboutTextWatcher);
    target.inputSite = Utils.findRequiredViewAsType(source, com.lanvivan.R.id.edit_text_site, "field 'inputSite'", EditText.class);
    target.iconFacebookStatus = Utils.findRequiredViewAsType(source, com.lanvivan.R.id.profile_facebook_status, "field 'iconFacebookStatus'", ImageView.class);
    target.iconTwitterStatus = Utils.findRequiredViewAsType(source, com.lanvivan.R.id.profile_twitter_status, "field 'iconTwitterStatus'", ImageView.class);
    target.iconVkStatus = Utils.findRequiredViewAsType(source, com.lanvivan.R.id.profile_vk_status, "field 'iconVkStatus'", ImageView.class);
    // The Facebook, Twitter and VK rows all call onSocialIconClick with the clicked view, so the
    // activity must tell them apart by that view, for example by its id.
    view = Utils.findRequiredView(source, com.lanvivan.R.id.profile_facebook, "method 'onSocialIconClick'");
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSocialIconClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.lanvivan.R.id.profile_twitter, "method 'onSocialIconClick'");
    twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSocialIconClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.lanvivan.R.id.profile_vk, "method 'onSocialIconClick'");
    vkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSocialIconClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.lanvivan.R.id.edit_photo_icon, "method 'onPhotoClick'");
    editPhotoIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPhotoClick();
      }
    });
    // The overlay and the edit icon both call onPhotoClick, so tapping either one has the same
    // effect.
    view = Utils.findRequiredView(source, com.lanvivan.R.id.overlay, "method 'onPhotoClick'");
    overlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPhotoClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind throw above.
    this.target = null;

    target.container = null;
    target.avatar = null;
    target.inputName = null;
    target.inputLoginWrapper = null;
    target.inputLogin = null;
    target.inputAboutWrapper = null;
    target.inputAbout = null;
    target.inputSite = null;
    target.iconFacebookStatus = null;
    target.iconTwitterStatus = null;
    target.iconVkStatus = null;

    ((TextView) loginInputView).removeTextChangedListener(loginTextWatcher);
    // The watcher is removed from its view before both references are dropped; the reverse order
    // would cast a null view and throw a NullPointerException.
    loginTextWatcher = null;
    loginInputView = null;
    ((TextView) aboutInputView).removeTextChangedListener(aboutTextWatcher);
    aboutTextWatcher = null;
    aboutInputView = null;
    // Each click listener is cleared before its view reference is released, matching the five set
    // in the constructor.
    facebookView.setOnClickListener(null);
    facebookView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
    vkView.setOnClickListener(null);
    vkView = null;
    editPhotoIconView.setOnClickListener(null);
    editPhotoIconView = null;
    overlayView.setOnClickListener(null);
    overlayView = null;

    // The base class clears its own toolbar bindings last, after this subclass has released its
    // fields and listeners.
    super.unbind();
  }
}
