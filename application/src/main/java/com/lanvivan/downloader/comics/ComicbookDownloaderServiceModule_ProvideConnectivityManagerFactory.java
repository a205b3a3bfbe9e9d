/*
 * Supplies the downloader's own ConnectivityManager (the com.lanvivan utility type, not
 * android.net.ConnectivityManager) by asking ComicbookDownloaderServiceModule to build it from a
 * Context. That Context is pulled from its Provider on each get(). The static method lets code
 * that already holds the module and a Context skip the Provider.
 */
package com.lanvivan.downloader.comics;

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
public final class ComicbookDownloaderServiceModule_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private ComicbookDownloaderServiceModule module;

  private Provider<Context> contextProvider;

  public ComicbookDownloaderServiceModule_ProvideConnectivityManagerFactory(
      ComicbookDownloaderServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ConnectivityManager provideConnectivityManager(ComicbookDownloaderServiceModule instance, Context context) {
    // Throws NullPointerException if the module method returns null, so a null never reaches an
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideConnectivityManager(context));
  }

  @Override
  public ConnectivityManager get() {
    // Nothing is cached, so each call builds through the module again.
    return provideConnectivityManager(module, contextProvider.get());
  }
}
