/*
 * Gives an existing CreateReportActivity its CreateReportPresenter: injectMembers takes one from
 * the provider and the static injectPresenter assigns it, so callers can also set a presenter
 * without the injector.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.common.CreateReportPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class CreateReportActivity_MembersInjector implements MembersInjector<CreateReportActivity> {
  private Provider<CreateReportPresenter> presenterProvider;

  public CreateReportActivity_MembersInjector(Provider<CreateReportPresenter> presenterProvider) {
    // Stores only the provider; nothing is fetched yet.
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CreateReportActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CreateReportActivity instance,
      CreateReportPresenter presenter) {
    // Overwrites any earlier presenter; null passes unchecked.
    instance.presenter = presenter;
  }
}
