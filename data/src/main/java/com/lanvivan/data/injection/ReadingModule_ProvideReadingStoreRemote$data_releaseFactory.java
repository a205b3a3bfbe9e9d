/*
 * Creates the ReadingStoreRemote from a BookRestApi by calling ReadingModule's
 * provideReadingStoreRemote. The remote reading store depends on the book REST API type, not a
 * reading-specific one, so changes to BookRestApi's binding reach it. Each get() fetches the API
 * and passes it through the null-checking static proxy.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.BookRestApi;
import com.lanvivan.data.remote.store.ReadingStoreRemote;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ReadingModule_ProvideReadingStoreRemote$data_releaseFactory implements Factory<ReadingStoreRemote> {
  private final ReadingModule module;

  /**
   * The provider's type is BookRestApi, and the proxy hands that same type to the module.
   */
  private final Provider<BookRestApi> restApiProvider;

  public ReadingModule_ProvideReadingStoreRemote$data_releaseFactory(ReadingModule module,
      Provider<BookRestApi> restApiProvider) {
    this.module = module;
    this.restApiProvider = restApiProvider;
  }

  @Override
  public ReadingStoreRemote get() {
    // The REST API is resolved per call, and whether it is shared depends on its own binding.
    return proxyProvideReadingStoreRemote(module, restApiProvider.get());
  }

  public static ReadingModule_ProvideReadingStoreRemote$data_releaseFactory create(
      ReadingModule module, Provider<BookRestApi> restApiProvider) {
    return new ReadingModule_ProvideReadingStoreRemote$data_releaseFactory(module, restApiProvider);
  }

  public static ReadingStoreRemote proxyProvideReadingStoreRemote(ReadingModule instance,
      BookRestApi restApi) {
    // checkNotNullFromProvides throws a NullPointerException if provideReadingStoreRemote returns
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideReadingStoreRemote(restApi));
  }
}
