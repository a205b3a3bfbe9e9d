/*
 * Builds a LoginOrRegisterFragmentPresenter by passing it an AuthUsecase taken from the stored
 * provider, with no field injection afterwards.
 */
package com.lanvivan.app.presenters.login;

import com.lanvivan.domain.usecase.auth.AuthUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LoginOrRegisterFragmentPresenter_Factory implements Factory<LoginOrRegisterFragmentPresenter> {
  private Provider authUsecaseProvider;

  public LoginOrRegisterFragmentPresenter_Factory(Provider authUsecaseProvider) {
    this.authUsecaseProvider = authUsecaseProvider;
  }

  @Override
  public LoginOrRegisterFragmentPresenter get() {
    // The use case is resolved eagerly on every get(). A value that is not an AuthUsecase makes
    // the cast throw ClassCastException.
    return newInstance((AuthUsecase) authUsecaseProvider.get());
  }

  public static LoginOrRegisterFragmentPresenter newInstance(AuthUsecase authUsecase) {
    return new LoginOrRegisterFragmentPresenter(authUsecase);
  }
}
