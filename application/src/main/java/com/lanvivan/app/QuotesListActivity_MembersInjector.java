/*
 * Writes a QuotesListPresenter into an existing QuotesListActivity. The static create returns a
 * new injector typed as MembersInjector; injectMembers then asks its provider for one presenter
 * per call and assigns it with injectPresenter.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.quote.QuotesListPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class QuotesListActivity_MembersInjector implements MembersInjector<QuotesListActivity> {
  private Provider<QuotesListPresenter> presenterProvider;

  public QuotesListActivity_MembersInjector(Provider<QuotesListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<QuotesListActivity> create(
      Provider<QuotesListPresenter> presenterProvider) {
    // No caching: each call builds a new injector.
    return new QuotesListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(QuotesListActivity instance) {
    // Injecting again replaces the previous presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(QuotesListActivity instance, QuotesListPresenter presenter) {
    // Direct field write; null is not rejected.
    instance.presenter = presenter;
  }
}
