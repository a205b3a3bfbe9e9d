/*
 * Supplies SearchTopicContentFragment with a SearchTopicContentPresenter. injectMembers draws one
 * presenter from the provider and passes it to injectPresenter, which sets the fragment's
 * presenter field directly. A caller that already holds a presenter can use the static method
 * without any provider, and a repeated call overwrites the field.
 */
package com.lanvivan.app.search;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SearchTopicContentFragment_MembersInjector implements MembersInjector<SearchTopicContentFragment> {
  private final Provider<SearchTopicContentPresenter> presenterProvider;

  public SearchTopicContentFragment_MembersInjector(
      Provider<SearchTopicContentPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SearchTopicContentFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SearchTopicContentFragment instance,
      SearchTopicContentPresenter presenter) {
    instance.presenter = presenter;
  }
}
