/*
 * Creates ImageDownloaderFactory instances from a Context provider and an OkHttpClient.Builder
 * provider. get() resolves both on each call and passes them to the static newInstance, which runs
 * the ImageDownloaderFactory constructor.
 */
package com.lanvivan.app.comics.data.downloader;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ImageDownloaderFactory_Factory implements Factory<ImageDownloaderFactory> {
  private final Provider<Context> contextProvider;

  /**
   * The factory is handed an OkHttpClient.Builder rather than a finished OkHttpClient, so building
   * the client is left to ImageDownloaderFactory.
   */
  private final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  public ImageDownloaderFactory_Factory(Provider<Context> contextProvider,
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
  }

  @Override
  public ImageDownloaderFactory get() {
    // The context is requested before the builder. If the context provider throws, the builder
    // provider is never called.
    return newInstance(contextProvider.get(), okHttpClientBuilderProvider.get());
  }

  public static ImageDownloaderFactory newInstance(Context context,
      OkHttpClient.Builder okHttpClientBuilder) {
    return new ImageDownloaderFactory(context, okHttpClientBuilder);
  }
}
