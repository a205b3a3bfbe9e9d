/*
 * Supplies a ComicsReaderActivity with its presenter. injectMembers resolves one presenter from
 * the provider given at construction and forwards it to the static injectPresenter.
 */
package com.lanvivan.app.comics;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class ComicsReaderActivity_MembersInjector implements MembersInjector<ComicsReaderActivity> {
  private final Provider<ComicsReaderActivityPresenter> presenterProvider;

  public ComicsReaderActivity_MembersInjector(
      Provider<ComicsReaderActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ComicsReaderActivity instance) {
    // A new provider lookup happens on every injection, so repeated calls may replace the
    // activity's presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ComicsReaderActivity instance,
      ComicsReaderActivityPresenter presenter) {
    // The activity's presenter field is assigned directly and must be visible from this package.
    instance.presenter = presenter;
  }
}
