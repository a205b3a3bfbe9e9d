/*
 * Dagger factory for AudiobookRestApi. get() resolves a Retrofit.Builder and passes it to the
 * module's provideAudiobookRestApi$data_release, and a null return is rejected with
 * NullPointerException. The API it yields is the input type of the AudiobookStoreRemote factory,
 * matching how the ActivityRestApi factory feeds the activity repository.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.AudiobookRestApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
public final class AudiobookModule_ProvideAudiobookRestApi$data_releaseFactory implements Factory<AudiobookRestApi> {
  private final AudiobookModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public AudiobookModule_ProvideAudiobookRestApi$data_releaseFactory(AudiobookModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public AudiobookRestApi get() {
    // A builder is fetched on each call and the module method runs again. This class caches
    // nothing despite the Singleton scope metadata.
    return provideAudiobookRestApi$data_release(module, retrofitBuilderProvider.get());
  }

  public static AudiobookModule_ProvideAudiobookRestApi$data_releaseFactory create(
      AudiobookModule module, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    // Static construction path; no builder is fetched here.
    return new AudiobookModule_ProvideAudiobookRestApi$data_releaseFactory(module, retrofitBuilderProvider);
  }

  public static AudiobookRestApi provideAudiobookRestApi$data_release(AudiobookModule instance,
      Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudiobookRestApi$data_release(retrofitBuilder));
  }
}
