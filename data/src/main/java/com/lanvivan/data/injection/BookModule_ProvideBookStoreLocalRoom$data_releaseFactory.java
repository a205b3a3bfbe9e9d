/*
 * Supplies a BookStoreLocal built from three DAOs and an Android Context. get() pulls each
 * dependency from its own Provider, passes all four to BookModule.provideBookStoreLocal and
 * rejects a null result. Nothing is cached here, so every get() asks each Provider again and calls
 * the module method again.
 */
package com.lanvivan.data.injection;

import android.content.Context;

import com.lanvivan.data.local.dao.AuthorDao;
import com.lanvivan.data.local.dao.BookDao;
import com.lanvivan.data.local.dao.ImageDao;
import com.lanvivan.data.local.store.BookStoreLocal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookModule_ProvideBookStoreLocalRoom$data_releaseFactory implements Factory<BookStoreLocal> {
  private final BookModule module;

  private final Provider<BookDao> bookDaoProvider;

  private final Provider<AuthorDao> authorDaoProvider;

  private final Provider<ImageDao> imageDaoProvider;

  private final Provider<Context> contextProvider;

  public BookModule_ProvideBookStoreLocalRoom$data_releaseFactory(BookModule module,
      Provider<BookDao> bookDaoProvider, Provider<AuthorDao> authorDaoProvider,
      Provider<ImageDao> imageDaoProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.bookDaoProvider = bookDaoProvider;
    this.authorDaoProvider = authorDaoProvider;
    this.imageDaoProvider = imageDaoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BookStoreLocal get() {
    // Java evaluates arguments left to right, so the Providers are asked in the order book DAO,
    // author DAO, image DAO, Context. If one of them throws, the later ones are never asked.
    return provideBookStoreLocal(module, bookDaoProvider.get(), authorDaoProvider.get(), imageDaoProvider.get(), contextProvider.get());
  }

  public static BookModule_ProvideBookStoreLocalRoom$data_releaseFactory create(BookModule module,
      Provider<BookDao> bookDaoProvider, Provider<AuthorDao> authorDaoProvider,
      Provider<ImageDao> imageDaoProvider, Provider<Context> contextProvider) {
    return new BookModule_ProvideBookStoreLocalRoom$data_releaseFactory(module, bookDaoProvider, authorDaoProvider, imageDaoProvider, contextProvider);
  }

  // Can be used without a factory instance when the four dependencies are already at hand. A null
  // from the module becomes a NullPointerException.
  public static BookStoreLocal provideBookStoreLocal(BookModule instance, BookDao bookDao,
      AuthorDao authorDao, ImageDao imageDao, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideBookStoreLocal(bookDao, authorDao, imageDao, context));
  }
}
