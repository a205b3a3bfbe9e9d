/*
 * Injects a CreateQuotePresenter into an already constructed CreateQuoteActivity by pulling it
 * from the provider inside injectMembers and writing it through injectPresenter.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.quote.CreateQuotePresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class CreateQuoteActivity_MembersInjector implements MembersInjector<CreateQuoteActivity> {
  private Provider<CreateQuotePresenter> presenterProvider;

  public CreateQuoteActivity_MembersInjector(Provider<CreateQuotePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CreateQuoteActivity instance) {
    // One provider call per injection; injecting again replaces the field.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CreateQuoteActivity instance,
      CreateQuotePresenter presenter) {
    // The field must be non-private; null is stored unchecked.
    instance.presenter = presenter;
  }
}
