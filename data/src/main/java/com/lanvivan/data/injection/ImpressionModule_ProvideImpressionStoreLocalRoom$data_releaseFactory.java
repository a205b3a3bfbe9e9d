/*
 * Builds the local impression store from four DAOs: the general impression DAO and the audiobook,
 * book and comicbook impression DAOs. Each DAO is obtained from its provider and all four are
 * passed to the module's provideImpressionStoreLocal. The resulting ImpressionStoreLocal is the
 * same type that the impression repository factory takes as its local store.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.dao.impression.AudiobookImpressionDao;
import com.lanvivan.data.local.dao.impression.BookImpressionDao;
import com.lanvivan.data.local.dao.impression.ComicbookImpressionDao;
import com.lanvivan.data.local.dao.impression.ImpressionDao;
import com.lanvivan.data.local.store.ImpressionStoreLocal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton is recorded only as scope metadata. get() itself creates a store through the module on
 * each call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ImpressionModule_ProvideImpressionStoreLocalRoom$data_releaseFactory implements Factory<ImpressionStoreLocal> {
  private final ImpressionModule module;

  private final Provider<ImpressionDao> daoProvider;

  private final Provider<AudiobookImpressionDao> audiobookDaoProvider;

  private final Provider<BookImpressionDao> bookDaoProvider;

  private final Provider<ComicbookImpressionDao> comicbookDaoProvider;

  /**
   * The four DAO providers are kept unresolved here, so no DAO is requested until get() runs.
   */
  public ImpressionModule_ProvideImpressionStoreLocalRoom$data_releaseFactory(
      ImpressionModule module, Provider<ImpressionDao> daoProvider,
      Provider<AudiobookImpressionDao> audiobookDaoProvider,
      Provider<BookImpressionDao> bookDaoProvider,
      Provider<ComicbookImpressionDao> comicbookDaoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
    this.audiobookDaoProvider = audiobookDaoProvider;
    this.bookDaoProvider = bookDaoProvider;
    this.comicbookDaoProvider = comicbookDaoProvider;
  }

  @Override
  public ImpressionStoreLocal get() {
    // The DAOs are fetched in argument order: general, audiobook, book, comicbook. An exception
    // from any provider stops the remaining ones from being called.
    return provideImpressionStoreLocalRoom(module, daoProvider.get(), audiobookDaoProvider.get(), bookDaoProvider.get(), comicbookDaoProvider.get());
  }

  public static ImpressionModule_ProvideImpressionStoreLocalRoom$data_releaseFactory create(
      ImpressionModule module, Provider<ImpressionDao> daoProvider,
      Provider<AudiobookImpressionDao> audiobookDaoProvider,
      Provider<BookImpressionDao> bookDaoProvider,
      Provider<ComicbookImpressionDao> comicbookDaoProvider) {
    return new ImpressionModule_ProvideImpressionStoreLocalRoom$data_releaseFactory(module, daoProvider, audiobookDaoProvider, bookDaoProvider, comicbookDaoProvider);
  }

  /**
   * Static entry point for callers that already hold the four DAOs. It forwards to
   * provideImpressionStoreLocal, whose name lacks the Room suffix used here.
   */
  public static ImpressionStoreLocal provideImpressionStoreLocalRoom(ImpressionModule instance,
      ImpressionDao dao, AudiobookImpressionDao audiobookDao, BookImpressionDao bookDao,
      ComicbookImpressionDao comicbookDao) {
    // A null store from the module raises a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideImpressionStoreLocal(dao, audiobookDao, bookDao, comicbookDao));
  }
}
