/*
 * Supplies a QuotesGroupsListActivity with a QuotesGroupsListPresenter after construction,
 * fetching one from the provider on each injectMembers call and assigning it through the static
 * injectPresenter.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.quote.QuotesGroupsListPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class QuotesGroupsListActivity_MembersInjector implements MembersInjector<QuotesGroupsListActivity> {
  private Provider<QuotesGroupsListPresenter> presenterProvider;

  public QuotesGroupsListActivity_MembersInjector(
      Provider<QuotesGroupsListPresenter> presenterProvider) {
    // Only the provider is kept between calls.
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(QuotesGroupsListActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(QuotesGroupsListActivity instance,
      QuotesGroupsListPresenter presenter) {
    // The field must be non-private; a null presenter is stored without complaint.
    instance.presenter = presenter;
  }
}
