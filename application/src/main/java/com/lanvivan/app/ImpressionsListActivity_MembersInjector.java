/*
 * Injects an ImpressionsListPresenter into an existing ImpressionsListActivity. The static create
 * returns the injector typed as MembersInjector, and injectMembers fetches one presenter from the
 * provider per call before delegating the write to injectPresenter.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.impression.ImpressionsListPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class ImpressionsListActivity_MembersInjector implements MembersInjector<ImpressionsListActivity> {
  private Provider<ImpressionsListPresenter> presenterProvider;

  public ImpressionsListActivity_MembersInjector(
      Provider<ImpressionsListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Returns a new injector on each call; nothing is shared between injectors made here.
   */
  public static MembersInjector<ImpressionsListActivity> create(
      Provider<ImpressionsListPresenter> presenterProvider) {
    return new ImpressionsListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ImpressionsListActivity instance) {
    // A second call replaces the presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ImpressionsListActivity instance,
      ImpressionsListPresenter presenter) {
    // The field must be non-private; null is stored unchecked.
    instance.presenter = presenter;
  }
}
