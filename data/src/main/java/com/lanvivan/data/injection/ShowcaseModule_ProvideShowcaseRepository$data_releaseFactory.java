/*
 * Produces the ShowcaseRepository binding from a ShowcaseRemoteStore and a CommonRepository. get()
 * resolves both from their providers, remote store first, and passes them to the static proxy. The
 * proxy calls ShowcaseModule.provideShowcaseRepository and throws NullPointerException if it
 * returns null. Nothing is resolved at construction; the providers are only stored until get()
 * runs.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.store.ShowcaseRemoteStore;
import com.lanvivan.domain.repository.CommonRepository;
import com.lanvivan.domain.repository.ShowcaseRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton is scope metadata; this factory keeps no instance, so single-instance behavior depends
 * on how the factory is wrapped.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ShowcaseModule_ProvideShowcaseRepository$data_releaseFactory implements Factory<ShowcaseRepository> {
  private final ShowcaseModule module;

  private final Provider<ShowcaseRemoteStore> showcaseRemoteStoreProvider;

  private final Provider<CommonRepository> commonRepositoryProvider;

  public ShowcaseModule_ProvideShowcaseRepository$data_releaseFactory(ShowcaseModule module,
      Provider<ShowcaseRemoteStore> showcaseRemoteStoreProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    this.module = module;
    this.showcaseRemoteStoreProvider = showcaseRemoteStoreProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  @Override
  public ShowcaseRepository get() {
    // If the remote-store provider throws, the CommonRepository provider is never called and no
    // repository is built.
    return proxyProvideShowcaseRepository(module, showcaseRemoteStoreProvider.get(), commonRepositoryProvider.get());
  }

  public static ShowcaseModule_ProvideShowcaseRepository$data_releaseFactory create(
      ShowcaseModule module, Provider<ShowcaseRemoteStore> showcaseRemoteStoreProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    return new ShowcaseModule_ProvideShowcaseRepository$data_releaseFactory(module, showcaseRemoteStoreProvider, commonRepositoryProvider);
  }

  /**
   * Usable with both dependencies already in hand; the null check still applies.
   */
  public static ShowcaseRepository proxyProvideShowcaseRepository(ShowcaseModule instance,
      ShowcaseRemoteStore showcaseRemoteStore, CommonRepository commonRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideShowcaseRepository(showcaseRemoteStore, commonRepository));
  }
}
