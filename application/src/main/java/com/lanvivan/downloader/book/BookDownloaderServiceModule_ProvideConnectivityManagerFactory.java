/*
 * Supplies the downloader's own ConnectivityManager type, not Android's, by asking the book
 * downloader module to build one from an injected Context.
 */
package com.lanvivan.downloader.book;

import android.content.Context;

import com.lanvivan.downloader.base.utils.connectivity.ConnectivityManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookDownloaderServiceModule_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private BookDownloaderServiceModule module;

  private Provider<Context> contextProvider;

  public BookDownloaderServiceModule_ProvideConnectivityManagerFactory(
      BookDownloaderServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    // The Context is fetched again on every get() and the result is not cached, so each call asks
    // the module again.
    return provideConnectivityManager(module, contextProvider.get());
  }

  public static ConnectivityManager provideConnectivityManager(
      BookDownloaderServiceModule instance, Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideConnectivityManager(context));
  }
}
