/*
 * Builds a ContentRepository by giving an OkHttpClient.Builder and a GoodNewsFileStore to
 * CommonModule.provideContentRepository. The constructor or create stores the module and two
 * providers without resolving them. Each get call then resolves both providers and sends the
 * values through the static proxy, which rejects a null result. The factory keeps no built
 * instance, so repeated get calls each invoke the module method again.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.store.GoodNewsFileStore;
import com.lanvivan.domain.repository.ContentRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CommonModule_ProvideContentRepository$data_releaseFactory implements Factory<ContentRepository> {
  private final CommonModule module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<GoodNewsFileStore> storeProvider;

  public CommonModule_ProvideContentRepository$data_releaseFactory(CommonModule module,
      Provider<OkHttpClient.Builder> builderProvider, Provider<GoodNewsFileStore> storeProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public ContentRepository get() {
    // Java evaluates arguments left to right, so the builder provider is resolved before the store
    // provider on every call. An exception from either one stops the repository from being built.
    return proxyProvideContentRepository(module, builderProvider.get(), storeProvider.get());
  }

  public static CommonModule_ProvideContentRepository$data_releaseFactory create(
      CommonModule module, Provider<OkHttpClient.Builder> builderProvider,
      Provider<GoodNewsFileStore> storeProvider) {
    return new CommonModule_ProvideContentRepository$data_releaseFactory(module, builderProvider, storeProvider);
  }

  public static ContentRepository proxyProvideContentRepository(CommonModule instance,
      OkHttpClient.Builder builder, GoodNewsFileStore store) {
    // checkNotNullFromProvides throws a NullPointerException when provideContentRepository returns
    // null, so get never hands back null.
    return Preconditions.checkNotNullFromProvides(instance.provideContentRepository(builder, store));
  }
}
