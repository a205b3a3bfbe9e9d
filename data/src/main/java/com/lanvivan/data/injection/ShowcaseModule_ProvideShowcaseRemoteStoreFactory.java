/*
 * Produces the ShowcaseRemoteStore binding. get() fetches a ShowcaseRestApi from its provider and
 * hands it, with the module, to the static method. That method calls
 * ShowcaseModule.provideShowcaseRemoteStore and throws NullPointerException on a null result.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.ShowcaseRestApi;
import com.lanvivan.data.remote.store.ShowcaseRemoteStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is metadata only; repeated get() calls each invoke the module method again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ShowcaseModule_ProvideShowcaseRemoteStoreFactory implements Factory<ShowcaseRemoteStore> {
  private final ShowcaseModule module;

  private final Provider<ShowcaseRestApi> showcaseRestApiProvider;

  public ShowcaseModule_ProvideShowcaseRemoteStoreFactory(ShowcaseModule module,
      Provider<ShowcaseRestApi> showcaseRestApiProvider) {
    this.module = module;
    this.showcaseRestApiProvider = showcaseRestApiProvider;
  }

  @Override
  public ShowcaseRemoteStore get() {
    return provideShowcaseRemoteStore(module, showcaseRestApiProvider.get());
  }

  public static ShowcaseModule_ProvideShowcaseRemoteStoreFactory create(ShowcaseModule module,
      Provider<ShowcaseRestApi> showcaseRestApiProvider) {
    return new ShowcaseModule_ProvideShowcaseRemoteStoreFactory(module, showcaseRestApiProvider);
  }

  /**
   * Callable directly when a ShowcaseRestApi is already at hand, bypassing the provider while
   * keeping the null check.
   */
  public static ShowcaseRemoteStore provideShowcaseRemoteStore(ShowcaseModule instance,
      ShowcaseRestApi showcaseRestApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideShowcaseRemoteStore(showcaseRestApi));
  }
}
