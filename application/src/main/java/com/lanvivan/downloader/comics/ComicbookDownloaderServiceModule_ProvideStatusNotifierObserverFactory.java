/*
 * Provides the Comicbook IDownloadingStateObserver from
 * ComicbookDownloaderServiceModule.provideStatusNotifierObserver. That method takes no inputs, so
 * get() only forwards the module field to the static method.
 */
package com.lanvivan.downloader.comics;

import com.lanvivan.domain.model.Comicbook;
import com.lanvivan.downloader.base.state.observers.IDownloadingStateObserver;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ComicbookDownloaderServiceModule_ProvideStatusNotifierObserverFactory implements Factory<IDownloadingStateObserver<Comicbook>> {
  private ComicbookDownloaderServiceModule module;

  public static IDownloadingStateObserver<Comicbook> provideStatusNotifierObserver(
      ComicbookDownloaderServiceModule instance) {
    // Rejects a null return with a NullPointerException, so no observer injected through here is
    // ever null.
    return Preconditions.checkNotNullFromProvides(instance.provideStatusNotifierObserver());
  }

  @Override
  public IDownloadingStateObserver<Comicbook> get() {
    return provideStatusNotifierObserver(module);
  }
}
