/*
 * Assembles the Room-package ComicbookRepository from eight dependencies: the local, file and
 * remote comicbook stores, the local comic card store, the search, author and series repositories,
 * and the remote encryption key store. get() resolves all eight through their providers and hands
 * them to ComicbookModule.provideRoomComicbookRepository through the static helper, which refuses
 * a null result. The local store, file store, remote store and card store come from sibling
 * factories in this package. The output feeds the factory that yields the domain.repository
 * ComicbookRepository.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.store.ComicCardStoreLocal;
import com.lanvivan.data.local.store.ComicbookFilesStore;
import com.lanvivan.data.local.store.ComicbookStoreLocal;
import com.lanvivan.data.remote.store.ComicbookStoreRemote;
import com.lanvivan.data.remote.store.EncryptionKeyStoreRemote;
import com.lanvivan.domain.room.repository.AuthorRepository;
import com.lanvivan.domain.room.repository.ComicbookRepository;
import com.lanvivan.domain.room.repository.SearchRepository;
import com.lanvivan.domain.room.repository.SeriesRepository;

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
public final class ComicbookModule_ProvideComicbookRepositoryRoom$data_releaseFactory implements Factory<ComicbookRepository> {
  private final ComicbookModule module;

  // Fed by the ComicbookStoreLocal factory in this package, which itself needs three DAOs.
  private final Provider<ComicbookStoreLocal> localStoreProvider;

  private final Provider<ComicbookFilesStore> fileStoreProvider;

  private final Provider<ComicbookStoreRemote> remoteStoreProvider;

  private final Provider<ComicCardStoreLocal> comicCardStoreProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<AuthorRepository> authorRepositoryProvider;

  private final Provider<EncryptionKeyStoreRemote> encryptionKeyStoreProvider;

  private final Provider<SeriesRepository> seriesRepositoryProvider;

  // The eight providers are only stored here, and none is called until get(), so building this
  // factory does not create any store or repository.
  public ComicbookModule_ProvideComicbookRepositoryRoom$data_releaseFactory(
      ComicbookModule module, Provider<ComicbookStoreLocal> localStoreProvider,
      Provider<ComicbookFilesStore> fileStoreProvider,
      Provider<ComicbookStoreRemote> remoteStoreProvider,
      Provider<ComicCardStoreLocal> comicCardStoreProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<AuthorRepository> authorRepositoryProvider,
      Provider<EncryptionKeyStoreRemote> encryptionKeyStoreProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    this.module = module;
    this.localStoreProvider = localStoreProvider;
    this.fileStoreProvider = fileStoreProvider;
    this.remoteStoreProvider = remoteStoreProvider;
    this.comicCardStoreProvider = comicCardStoreProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.authorRepositoryProvider = authorRepositoryProvider;
    this.encryptionKeyStoreProvider = encryptionKeyStoreProvider;
    this.seriesRepositoryProvider = seriesRepositoryProvider;
  }

  @Override
  public ComicbookRepository get() {
    // Arguments are evaluated left to right, so the providers run in declared order from the local
    // store to the series repository. If one throws, the ones after it are not called and no
    // repository is built.
    return provideComicbookRepositoryRoom(module, localStoreProvider.get(), fileStoreProvider.get(), remoteStoreProvider.get(), comicCardStoreProvider.get(), searchRepositoryProvider.get(), authorRepositoryProvider.get(), encryptionKeyStoreProvider.get(), seriesRepositoryProvider.get());
  }

  public static ComicbookModule_ProvideComicbookRepositoryRoom$data_releaseFactory create(
      ComicbookModule module, Provider<ComicbookStoreLocal> localStoreProvider,
      Provider<ComicbookFilesStore> fileStoreProvider,
      Provider<ComicbookStoreRemote> remoteStoreProvider,
      Provider<ComicCardStoreLocal> comicCardStoreProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<AuthorRepository> authorRepositoryProvider,
      Provider<EncryptionKeyStoreRemote> encryptionKeyStoreProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new ComicbookModule_ProvideComicbookRepositoryRoom$data_releaseFactory(module, localStoreProvider, fileStoreProvider, remoteStoreProvider, comicCardStoreProvider, searchRepositoryProvider, authorRepositoryProvider, encryptionKeyStoreProvider, seriesRepositoryProvider);
  }

  // Static entry point for callers that already hold all eight instances. It adds only the null
  // check on the module's return value, which throws NullPointerException when violated.
  public static ComicbookRepository provideComicbookRepositoryRoom(ComicbookModule instance,
      ComicbookStoreLocal localStore, ComicbookFilesStore fileStore,
      ComicbookStoreRemote remoteStore, ComicCardStoreLocal comicCardStore,
      SearchRepository searchRepository, AuthorRepository authorRepository,
      EncryptionKeyStoreRemote encryptionKeyStore, SeriesRepository seriesRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideRoomComicbookRepository(localStore, fileStore, remoteStore, comicCardStore, searchRepository, authorRepository, encryptionKeyStore, seriesRepository));
  }
}
