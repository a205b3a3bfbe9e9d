/*
 * Dagger factory for DownloadStatusNotifier that needs nothing but the module. get() forwards to
 * the module's provideDownloadStatusNotifier and rejects a null result. Its ScopeMetadata is
 * empty, so the binding is unscoped and each get() may yield a new notifier, unlike the
 * Singleton-scoped bindings beside it.
 */
package com.lanvivan.data.downloader.injection;

import com.lanvivan.domain.utils.notifier.DownloadStatusNotifier;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class DownloaderModule_ProvideDownloadStatusNotifierFactory implements Factory<DownloadStatusNotifier> {
  private final DownloaderModule module;

  public DownloaderModule_ProvideDownloadStatusNotifierFactory(DownloaderModule module) {
    this.module = module;
  }

  @Override
  public DownloadStatusNotifier get() {
    return provideDownloadStatusNotifier(module);
  }

  public static DownloaderModule_ProvideDownloadStatusNotifierFactory create(
      DownloaderModule module) {
    return new DownloaderModule_ProvideDownloadStatusNotifierFactory(module);
  }

  public static DownloadStatusNotifier provideDownloadStatusNotifier(
      DownloaderModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadStatusNotifier());
  }
}
