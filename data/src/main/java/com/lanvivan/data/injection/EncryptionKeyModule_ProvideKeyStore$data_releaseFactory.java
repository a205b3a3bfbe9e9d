/*
 * Builds the EncryptionKeyStoreRemote from an EncryptionKeyRestApi through
 * EncryptionKeyModule.provideEncryptionKeyStoreRemote. The chain runs from a Retrofit.Builder to
 * the REST API and then to this remote store. get resolves the API provider and passes the API
 * through the static proxy, which rejects null.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.EncryptionKeyRestApi;
import com.lanvivan.data.remote.store.EncryptionKeyStoreRemote;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class EncryptionKeyModule_ProvideKeyStore$data_releaseFactory implements Factory<EncryptionKeyStoreRemote> {
  private final EncryptionKeyModule module;

  /**
   * Kept unresolved, so the REST API is built only when get asks for it.
   */
  private final Provider<EncryptionKeyRestApi> apiProvider;

  public EncryptionKeyModule_ProvideKeyStore$data_releaseFactory(EncryptionKeyModule module,
      Provider<EncryptionKeyRestApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public EncryptionKeyStoreRemote get() {
    // The API is requested fresh from its provider each time this runs.
    return proxyProvideKeyStore(module, apiProvider.get());
  }

  public static EncryptionKeyModule_ProvideKeyStore$data_releaseFactory create(
      EncryptionKeyModule module, Provider<EncryptionKeyRestApi> apiProvider) {
    return new EncryptionKeyModule_ProvideKeyStore$data_releaseFactory(module, apiProvider);
  }

  public static EncryptionKeyStoreRemote proxyProvideKeyStore(EncryptionKeyModule instance,
      EncryptionKeyRestApi api) {
    // If provideEncryptionKeyStoreRemote yields null, checkNotNullFromProvides throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideEncryptionKeyStoreRemote(api));
  }
}
