/*
 * Gives an AuthorActivity its AuthorPresenter after construction: injectMembers fetches one from
 * the provider and passes it to the static setter, which writes the field directly.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.common.AuthorPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class AuthorActivity_MembersInjector implements MembersInjector<AuthorActivity> {
  private Provider<AuthorPresenter> presenterProvider;

  public AuthorActivity_MembersInjector(Provider<AuthorPresenter> presenterProvider) {
    // The provider is stored, not called, so no presenter is made until injection.
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AuthorActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AuthorActivity instance, AuthorPresenter presenter) {
    // Overwrites any earlier presenter; null is stored unchecked.
    instance.presenter = presenter;
  }
}
