/*
 * Adapts SearchViewModel_Factory to the SearchViewModel.Factory interface by forwarding create to
 * createViewModel with the same three arguments. The static create wraps one new adapter in an
 * InstanceFactory, so each get on the returned provider yields that same adapter object.
 */
package com.lanvivan.app.reader.search;

import com.lanvivan.domain.model.Book;
import com.lanvivan.reader.book.feature.search.SearchManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class SearchViewModel_Factory_Impl implements SearchViewModel.Factory {
  private final SearchViewModel_Factory delegateFactory;

  SearchViewModel_Factory_Impl(SearchViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SearchViewModel create(Book book, Book series, SearchManager searchManager) {
    return delegateFactory.createViewModel(book, series, searchManager);
  }

  public static Provider<SearchViewModel.Factory> create(SearchViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SearchViewModel_Factory_Impl(delegateFactory));
  }
}
