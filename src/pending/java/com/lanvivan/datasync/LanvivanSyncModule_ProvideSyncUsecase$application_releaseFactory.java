/*
 * Dagger factory for SyncUsecase, the widest of these module factories: each get() resolves five
 * repository providers, including a WatchStatusRepository from the room repository package, and
 * passes them to LanvivanSyncModule.provideSyncUsecase. Nothing is cached, so one get() call means
 * five provider lookups plus one module call.
 */
package com.lanvivan.datasync;

import com.lanvivan.domain.repository.ListeningRepository;
import com.lanvivan.domain.repository.ReadingRepository;
import com.lanvivan.domain.repository.SyncRepository;
import com.lanvivan.domain.repository.ViewingRepository;
import com.lanvivan.domain.room.repository.WatchStatusRepository;
import com.lanvivan.domain.usecase.sync.SyncUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LanvivanSyncModule_ProvideSyncUsecase$application_releaseFactory implements Factory<SyncUsecase> {
  private final LanvivanSyncModule module;

  private final Provider<SyncRepository> syncRepositoryProvider;

  private final Provider<ReadingRepository> readingRepositoryProvider;

  private final Provider<ListeningRepository> listeningRepositoryProvider;

  private final Provider<ViewingRepository> viewingRepositoryProvider;

  /**
   * Fifth and last argument to the module method; its type comes from a different package than the
   * other four repositories.
   */
  private final Provider<WatchStatusRepository> watchStatusRepositoryProvider;

  public LanvivanSyncModule_ProvideSyncUsecase$application_releaseFactory(LanvivanSyncModule module,
      Provider<SyncRepository> syncRepositoryProvider,
      Provider<ReadingRepository> readingRepositoryProvider,
      Provider<ListeningRepository> listeningRepositoryProvider,
      Provider<ViewingRepository> viewingRepositoryProvider,
      Provider<WatchStatusRepository> watchStatusRepositoryProvider) {
    // Only stores references; no repository is created until get() runs.
    this.module = module;
    this.syncRepositoryProvider = syncRepositoryProvider;
    this.readingRepositoryProvider = readingRepositoryProvider;
    this.listeningRepositoryProvider = listeningRepositoryProvider;
    this.viewingRepositoryProvider = viewingRepositoryProvider;
    this.watchStatusRepositoryProvider = watchStatusRepositoryProvider;
  }

  @Override
  public SyncUsecase get() {
    // Providers are resolved left to right: sync, reading, listening, viewing, then watch status.
    // If one throws, the later ones are never asked and the module method is not called.
    return provideSyncUsecase(module, syncRepositoryProvider.get(), readingRepositoryProvider.get(), listeningRepositoryProvider.get(), viewingRepositoryProvider.get(), watchStatusRepositoryProvider.get());
  }

  /**
   * Same effect as the constructor; building the factory resolves none of the five providers.
   */
  public static LanvivanSyncModule_ProvideSyncUsecase$application_releaseFactory create(
      LanvivanSyncModule module, Provider<SyncRepository> syncRepositoryProvider,
      Provider<ReadingRepository> readingRepositoryProvider,
      Provider<ListeningRepository> listeningRepositoryProvider,
      Provider<ViewingRepository> viewingRepositoryProvider,
      Provider<WatchStatusRepository> watchStatusRepositoryProvider) {
    return new LanvivanSyncModule_ProvideSyncUsecase$application_releaseFactory(module, syncRepositoryProvider, readingRepositoryProvider, listeningRepositoryProvider, viewingRepositoryProvider, watchStatusRepositoryProvider);
  }

  public static SyncUsecase provideSyncUsecase(LanvivanSyncModule instance,
      SyncRepository syncRepository, ReadingRepository readingRepository,
      ListeningRepository listeningRepository, ViewingRepository viewingRepository,
      WatchStatusRepository watchStatusRepository) {
    // The module's return value passes through checkNotNullFromProvides, which throws a
    // NullPointerException on null, so callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideSyncUsecase(syncRepository, readingRepository, listeningRepository, viewingRepository, watchStatusRepository));
  }
}
