/*
 * Builds a MixedBooksStoreRemote by passing a MixedBooksRestApi to
 * MixedBooksModule.provideMixedBooksStoreRemote and null-checking the result. The API is fetched
 * from its provider only when get() runs. get() delegates to the static provideRemoteStore, so the
 * instance route and the static route make the same module call and the same check.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.MixedBooksRestApi;
import com.lanvivan.data.remote.store.MixedBooksStoreRemote;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is only recorded as metadata. get() keeps no instance, so two calls make two
 * module calls unless whoever holds this factory wraps it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MixedBooksModule_ProvideRemoteStoreFactory implements Factory<MixedBooksStoreRemote> {
  private final MixedBooksModule module;

  private final Provider<MixedBooksRestApi> restApiProvider;

  public MixedBooksModule_ProvideRemoteStoreFactory(MixedBooksModule module,
      Provider<MixedBooksRestApi> restApiProvider) {
    this.module = module;
    this.restApiProvider = restApiProvider;
  }

  @Override
  public MixedBooksStoreRemote get() {
    return provideRemoteStore(module, restApiProvider.get());
  }

  public static MixedBooksModule_ProvideRemoteStoreFactory create(MixedBooksModule module,
      Provider<MixedBooksRestApi> restApiProvider) {
    return new MixedBooksModule_ProvideRemoteStoreFactory(module, restApiProvider);
  }

  public static MixedBooksStoreRemote provideRemoteStore(MixedBooksModule instance,
      MixedBooksRestApi restApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideMixedBooksStoreRemote(restApi));
  }
}
