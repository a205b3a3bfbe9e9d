/*
 * Supplies StoriesRestApi from a Retrofit.Builder through BmjStoriesModule.provideStoriesRestApi.
 * The result is the remote client type that the stories repository factory asks for. get()
 * resolves the builder on every call and hands it to the static helper.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.StoriesRestApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BmjStoriesModule_ProvideBmjStoriesRestApi$data_releaseFactory implements Factory<StoriesRestApi> {
  private final BmjStoriesModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public BmjStoriesModule_ProvideBmjStoriesRestApi$data_releaseFactory(BmjStoriesModule module,
      Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public StoriesRestApi get() {
    // The builder is fetched anew on each call rather than once at construction.
    return provideBmjStoriesRestApi(module, builderProvider.get());
  }

  public static BmjStoriesModule_ProvideBmjStoriesRestApi$data_releaseFactory create(
      BmjStoriesModule module, Provider<Retrofit.Builder> builderProvider) {
    return new BmjStoriesModule_ProvideBmjStoriesRestApi$data_releaseFactory(module, builderProvider);
  }

  public static StoriesRestApi provideBmjStoriesRestApi(BmjStoriesModule instance,
      Retrofit.Builder builder) {
    // The helper and module method names differ: provideBmjStoriesRestApi forwards to
    // provideStoriesRestApi. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesRestApi(builder));
  }
}
