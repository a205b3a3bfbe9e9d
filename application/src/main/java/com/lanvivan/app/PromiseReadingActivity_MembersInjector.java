/*
 * Gives an existing PromiseReadingActivity its PromiseReadingPresenter: injectMembers calls the
 * provider once and passes the result to the static injectPresenter, which assigns the field.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.achievements.PromiseReadingPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class PromiseReadingActivity_MembersInjector implements MembersInjector<PromiseReadingActivity> {
  private Provider<PromiseReadingPresenter> presenterProvider;

  public PromiseReadingActivity_MembersInjector(
      Provider<PromiseReadingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PromiseReadingActivity instance) {
    // Calling again replaces the earlier presenter with the provider's next one.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PromiseReadingActivity instance,
      PromiseReadingPresenter presenter) {
    // Needs a non-private field; there is no null check.
    instance.presenter = presenter;
  }
}
