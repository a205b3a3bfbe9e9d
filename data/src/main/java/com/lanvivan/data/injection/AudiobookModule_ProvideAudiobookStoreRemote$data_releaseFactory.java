/*
 * Dagger factory for AudiobookStoreRemote. get() resolves an AudiobookRestApi and passes it to the
 * module's provideAudiobookStoreRemote$data_release, throwing NullPointerException if the module
 * returns null. It ends the remote chain in this package, where a Retrofit.Builder becomes the
 * rest API and the rest API becomes this store.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.AudiobookRestApi;
import com.lanvivan.data.remote.store.AudiobookStoreRemote;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
public final class AudiobookModule_ProvideAudiobookStoreRemote$data_releaseFactory implements Factory<AudiobookStoreRemote> {
  private final AudiobookModule module;

  private final Provider<AudiobookRestApi> restApiProvider;

  public AudiobookModule_ProvideAudiobookStoreRemote$data_releaseFactory(AudiobookModule module,
      Provider<AudiobookRestApi> restApiProvider) {
    this.module = module;
    this.restApiProvider = restApiProvider;
  }

  @Override
  public AudiobookStoreRemote get() {
    // Nothing is cached here. Each get() resolves the API and calls the module again.
    return provideAudiobookStoreRemote$data_release(module, restApiProvider.get());
  }

  public static AudiobookModule_ProvideAudiobookStoreRemote$data_releaseFactory create(
      AudiobookModule module, Provider<AudiobookRestApi> restApiProvider) {
    return new AudiobookModule_ProvideAudiobookStoreRemote$data_releaseFactory(module, restApiProvider);
  }

  public static AudiobookStoreRemote provideAudiobookStoreRemote$data_release(AudiobookModule instance,
      AudiobookRestApi restApi) {
    // The static helper applies the same null check for callers that bypass get().
    return Preconditions.checkNotNullFromProvides(instance.provideAudiobookStoreRemote$data_release(restApi));
  }
}
