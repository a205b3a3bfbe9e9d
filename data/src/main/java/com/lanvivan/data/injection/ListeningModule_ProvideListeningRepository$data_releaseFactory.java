/*
 * Adapts the room-package ListeningRepository into the domain-package ListeningRepository through
 * the module's provideListeningRepository. The two types share a simple name, so the room input is
 * written fully qualified and the imported name is the returned domain type.
 */
package com.lanvivan.data.injection;

import com.lanvivan.domain.repository.ListeningRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ListeningModule_ProvideListeningRepository$data_releaseFactory implements Factory<ListeningRepository> {
  private final ListeningModule module;

  /**
   * Supplies the room-package repository that is being wrapped. It is resolved each time get()
   * runs.
   */
  private final Provider<com.lanvivan.domain.room.repository.ListeningRepository> repositoryProvider;

  public ListeningModule_ProvideListeningRepository$data_releaseFactory(ListeningModule module,
      Provider<com.lanvivan.domain.room.repository.ListeningRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ListeningRepository get() {
    return provideListeningRepository(module, repositoryProvider.get());
  }

  public static ListeningModule_ProvideListeningRepository$data_releaseFactory create(
      ListeningModule module,
      Provider<com.lanvivan.domain.room.repository.ListeningRepository> repositoryProvider) {
    return new ListeningModule_ProvideListeningRepository$data_releaseFactory(module, repositoryProvider);
  }

  public static ListeningRepository provideListeningRepository(ListeningModule instance,
      com.lanvivan.domain.room.repository.ListeningRepository repository) {
    // checkNotNullFromProvides rejects a null domain repository with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideListeningRepository(repository));
  }
}
