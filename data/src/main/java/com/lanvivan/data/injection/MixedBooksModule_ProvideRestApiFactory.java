/*
 * Turns a Retrofit.Builder into a MixedBooksRestApi by passing it to
 * MixedBooksModule.provideMixedBooksRestApi. get() pulls the builder from its provider on each
 * call and delegates to the static provideRestApi.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.MixedBooksRestApi;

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
public final class MixedBooksModule_ProvideRestApiFactory implements Factory<MixedBooksRestApi> {
  private final MixedBooksModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public MixedBooksModule_ProvideRestApiFactory(MixedBooksModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public MixedBooksRestApi get() {
    // Nothing is resolved at construction; the builder is fetched only when get() runs.
    return provideRestApi(module, retrofitBuilderProvider.get());
  }

  public static MixedBooksModule_ProvideRestApiFactory create(MixedBooksModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new MixedBooksModule_ProvideRestApiFactory(module, retrofitBuilderProvider);
  }

  // Needs no factory instance. checkNotNullFromProvides throws a NullPointerException if the
  // module method returns null, so a null never comes back from here.
  public static MixedBooksRestApi provideRestApi(MixedBooksModule instance,
      Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNullFromProvides(instance.provideMixedBooksRestApi(retrofitBuilder));
  }
}
