/*
 * Produces the room-package SeriesRepository from three collaborators: a SeriesStoreRemote, a
 * SearchRepository and an AuthorRepository. get() resolves each one from its provider, then the
 * static proxy calls SeriesModule.provideRoomSeriesRepository and throws NullPointerException if
 * it yields null. Construction through create() or the constructor resolves nothing; dependencies
 * are pulled only when get() runs.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.store.SeriesStoreRemote;
import com.lanvivan.domain.room.repository.AuthorRepository;
import com.lanvivan.domain.room.repository.SearchRepository;
import com.lanvivan.domain.room.repository.SeriesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is recorded only as metadata; this class calls the module method again on
 * each get() call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SeriesModule_ProvideSeriesRepositoryRoomFactory implements Factory<SeriesRepository> {
  private final SeriesModule module;

  private final Provider<SeriesStoreRemote> seriesStoreRemoteProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<AuthorRepository> authorRepositoryProvider;

  public SeriesModule_ProvideSeriesRepositoryRoomFactory(SeriesModule module,
      Provider<SeriesStoreRemote> seriesStoreRemoteProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<AuthorRepository> authorRepositoryProvider) {
    this.module = module;
    this.seriesStoreRemoteProvider = seriesStoreRemoteProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.authorRepositoryProvider = authorRepositoryProvider;
  }

  @Override
  public SeriesRepository get() {
    // The three providers are called in argument order: remote store first, then search, then
    // author. An exception from one stops the later ones from running, and the module method is
    // never reached.
    return proxyProvideSeriesRepositoryRoom(
        module,
        seriesStoreRemoteProvider.get(),
        searchRepositoryProvider.get(),
        authorRepositoryProvider.get());
  }

  public static SeriesModule_ProvideSeriesRepositoryRoomFactory create(
      SeriesModule module,
      Provider<SeriesStoreRemote> seriesStoreRemoteProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<AuthorRepository> authorRepositoryProvider) {
    return new SeriesModule_ProvideSeriesRepositoryRoomFactory(
        module, seriesStoreRemoteProvider, searchRepositoryProvider, authorRepositoryProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build the repository without going
   * through providers, while keeping the null check.
   */
  public static SeriesRepository proxyProvideSeriesRepositoryRoom(SeriesModule instance,
      SeriesStoreRemote seriesStoreRemote, SearchRepository searchRepository,
      AuthorRepository authorRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideRoomSeriesRepository(seriesStoreRemote, searchRepository, authorRepository));
  }
}
