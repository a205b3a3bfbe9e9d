/*
 * Builds a BookmarkStoreLocal from a BookmarkDao supplied by a Provider. get asks the provider for
 * a dao on each call and constructs a fresh store, keeping no instance. create wraps a provider in
 * a factory, and newInstance builds a store straight from a dao.
 */
package com.lanvivan.data.local.store;

import com.lanvivan.data.local.dao.BookmarkDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BookmarkStoreLocal_Factory implements Factory<BookmarkStoreLocal> {
  private final Provider<BookmarkDao> bookmarkDaoProvider;

  public BookmarkStoreLocal_Factory(Provider<BookmarkDao> bookmarkDaoProvider) {
    this.bookmarkDaoProvider = bookmarkDaoProvider;
  }

  @Override
  public BookmarkStoreLocal get() {
    return newInstance(bookmarkDaoProvider.get());
  }

  public static BookmarkStoreLocal_Factory create(Provider<BookmarkDao> bookmarkDaoProvider) {
    return new BookmarkStoreLocal_Factory(bookmarkDaoProvider);
  }

  public static BookmarkStoreLocal newInstance(BookmarkDao bookmarkDao) {
    return new BookmarkStoreLocal(bookmarkDao);
  }
}
