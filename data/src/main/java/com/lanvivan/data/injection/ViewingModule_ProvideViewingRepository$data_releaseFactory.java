/*
 * Adapts a repository of the com.lanvivan.domain.room.repository package into the
 * com.lanvivan.domain.repository.ViewingRepository binding through
 * ViewingModule.provideViewingRepository. The two types share a simple name, so the room one is
 * written out in full wherever it appears and the imported name means the returned type.
 */
package com.lanvivan.data.injection;

import com.lanvivan.domain.repository.ViewingRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ViewingModule_ProvideViewingRepository$data_releaseFactory implements Factory<ViewingRepository> {
  private final ViewingModule module;

  /**
   * Holds the input repository, the one from the room package, not the type this factory returns.
   */
  private final javax.inject.Provider<com.lanvivan.domain.room.repository.ViewingRepository> roomRepositoryProvider;

  public ViewingModule_ProvideViewingRepository$data_releaseFactory(ViewingModule module,
      javax.inject.Provider<com.lanvivan.domain.room.repository.ViewingRepository> roomRepositoryProvider) {
    this.module = module;
    this.roomRepositoryProvider = roomRepositoryProvider;
  }

  @Override
  public ViewingRepository get() {
    // The room repository is resolved again on each call; whether that yields the same object
    // depends on roomRepositoryProvider.
    return proxyProvideViewingRepository(module, roomRepositoryProvider.get());
  }

  public static ViewingModule_ProvideViewingRepository$data_releaseFactory create(
      ViewingModule module,
      javax.inject.Provider<com.lanvivan.domain.room.repository.ViewingRepository> roomRepositoryProvider) {
    return new ViewingModule_ProvideViewingRepository$data_releaseFactory(module, roomRepositoryProvider);
  }

  public static ViewingRepository proxyProvideViewingRepository(ViewingModule instance,
      com.lanvivan.domain.room.repository.ViewingRepository roomRepository) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideViewingRepository(roomRepository));
  }
}
