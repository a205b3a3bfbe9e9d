/*
 * Builds the ComicbookStoreLocal from a ComicbookDao, an AuthorDao and an ImageDao through
 * ComicbookModule.provideComicbookStoreLocal. get() resolves the DAOs through their providers and
 * rejects a null store. The ComicbookDao comes from the ComicbookDao factory in this package, and
 * the store it returns is the local store of the Room ComicbookRepository factory.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.dao.AuthorDao;
import com.lanvivan.data.local.dao.ComicbookDao;
import com.lanvivan.data.local.dao.ImageDao;
import com.lanvivan.data.local.store.ComicbookStoreLocal;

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
public final class ComicbookModule_ProvideComicbookStoreLocalRoom$data_releaseFactory implements Factory<ComicbookStoreLocal> {
  private final ComicbookModule module;

  private final Provider<ComicbookDao> comicbookDaoProvider;

  private final Provider<AuthorDao> authorDaoProvider;

  private final Provider<ImageDao> imageDaoProvider;

  public ComicbookModule_ProvideComicbookStoreLocalRoom$data_releaseFactory(
      ComicbookModule module, Provider<ComicbookDao> comicbookDaoProvider,
      Provider<AuthorDao> authorDaoProvider, Provider<ImageDao> imageDaoProvider) {
    this.module = module;
    this.comicbookDaoProvider = comicbookDaoProvider;
    this.authorDaoProvider = authorDaoProvider;
    this.imageDaoProvider = imageDaoProvider;
  }

  @Override
  public ComicbookStoreLocal get() {
    // Providers run left to right, the comicbook DAO first and the image DAO last. An exception
    // from one leaves the later ones uncalled.
    return provideComicbookStoreLocal(module, comicbookDaoProvider.get(), authorDaoProvider.get(), imageDaoProvider.get());
  }

  public static ComicbookModule_ProvideComicbookStoreLocalRoom$data_releaseFactory create(
      ComicbookModule module, Provider<ComicbookDao> comicbookDaoProvider,
      Provider<AuthorDao> authorDaoProvider, Provider<ImageDao> imageDaoProvider) {
    return new ComicbookModule_ProvideComicbookStoreLocalRoom$data_releaseFactory(module, comicbookDaoProvider, authorDaoProvider, imageDaoProvider);
  }

  // The parameter named dao is the ComicbookDao. Callers with ready DAOs can call this directly,
  // and a null from the module raises NullPointerException.
  public static ComicbookStoreLocal provideComicbookStoreLocal(ComicbookModule instance,
      ComicbookDao dao, AuthorDao authorDao, ImageDao imageDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideComicbookStoreLocal(dao, authorDao, imageDao));
  }
}
