/*
 * Fills the search fragment's view-model factory field. injectMembers pulls one
 * SearchViewModel.Factory from the held provider and hands it to the static injector, which writes
 * it straight onto the fragment. The static method can also be called alone when a factory is
 * already in hand, with no provider involved.
 */
package com.lanvivan.app.reader.search;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<SearchViewModel.Factory> viewModelFactoryProvider;

  public SearchFragment_MembersInjector(
      Provider<SearchViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    injectSearchViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectSearchViewModelFactory(SearchFragment instance,
      SearchViewModel.Factory viewModelFactory) {
    // Direct field write, so searchViewModelFactory must stay non-private.
    instance.searchViewModelFactory = viewModelFactory;
  }
}
