/*
 * Builds AudiobookRepositoryImpl from seven collaborators: local and remote audiobook stores, a
 * local-store transaction runner, search, series and author repositories, and a local audio-card
 * store. Each collaborator arrives through its own Provider held in a final field. get resolves
 * all seven and hands them to newInstance, which calls the constructor. create and the public
 * constructor are two equivalent ways to wire the factory.
 */
package com.lanvivan.data.repository;

import com.lanvivan.data.local.LocalStoreTransactionRunner;
import com.lanvivan.data.local.store.AudioCardStoreLocal;
import com.lanvivan.data.local.store.AudiobookStoreLocal;
import com.lanvivan.data.remote.store.AudiobookStoreRemote;
import com.lanvivan.domain.room.repository.AuthorRepository;
import com.lanvivan.domain.room.repository.SearchRepository;
import com.lanvivan.domain.room.repository.SeriesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AudiobookRepositoryImpl_Factory implements Factory<AudiobookRepositoryImpl> {
  /**
   * Providers are stored rather than instances, so nothing is resolved until get runs. This lets
   * the factory exist before its dependencies have been built.
   */
  private final Provider<AudiobookStoreLocal> localProvider;

  private final Provider<AudiobookStoreRemote> remoteProvider;

  private final Provider<LocalStoreTransactionRunner> runnerProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<SeriesRepository> seriesRepositoryProvider;

  private final Provider<AuthorRepository> authorRepositoryProvider;

  private final Provider<AudioCardStoreLocal> audioCardStoreLocalProvider;

  public AudiobookRepositoryImpl_Factory(Provider<AudiobookStoreLocal> localProvider,
      Provider<AudiobookStoreRemote> remoteProvider,
      Provider<LocalStoreTransactionRunner> runnerProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider,
      Provider<AuthorRepository> authorRepositoryProvider,
      Provider<AudioCardStoreLocal> audioCardStoreLocalProvider) {
    this.localProvider = localProvider;
    this.remoteProvider = remoteProvider;
    this.runnerProvider = runnerProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.seriesRepositoryProvider = seriesRepositoryProvider;
    this.authorRepositoryProvider = authorRepositoryProvider;
    this.audioCardStoreLocalProvider = audioCardStoreLocalProvider;
  }

  @Override
  public AudiobookRepositoryImpl get() {
    // Resolves the seven providers left to right in constructor order, so if one throws, the later
    // ones are never asked. Each call yields a new repository even though singleton scope is
    // recorded on the class, because this code keeps no instance.
    return newInstance(localProvider.get(), remoteProvider.get(), runnerProvider.get(), searchRepositoryProvider.get(), seriesRepositoryProvider.get(), authorRepositoryProvider.get(), audioCardStoreLocalProvider.get());
  }

  public static AudiobookRepositoryImpl_Factory create(Provider<AudiobookStoreLocal> localProvider,
      Provider<AudiobookStoreRemote> remoteProvider,
      Provider<LocalStoreTransactionRunner> runnerProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider,
      Provider<AuthorRepository> authorRepositoryProvider,
      Provider<AudioCardStoreLocal> audioCardStoreLocalProvider) {
    return new AudiobookRepositoryImpl_Factory(localProvider, remoteProvider, runnerProvider, searchRepositoryProvider, seriesRepositoryProvider, authorRepositoryProvider, audioCardStoreLocalProvider);
  }

  /**
   * Lets callers build the repository with dependencies they already hold, bypassing providers.
   * get delegates here so construction stays in one place. The parameter order must match the
   * repository constructor.
   */
  public static AudiobookRepositoryImpl newInstance(AudiobookStoreLocal local,
      AudiobookStoreRemote remote, LocalStoreTransactionRunner runner,
      SearchRepository searchRepository, SeriesRepository seriesRepository,
      AuthorRepository authorRepository, AudioCardStoreLocal audioCardStoreLocal) {
    return new AudiobookRepositoryImpl(local, remote, runner, searchRepository, seriesRepository, authorRepository, audioCardStoreLocal);
  }
}
