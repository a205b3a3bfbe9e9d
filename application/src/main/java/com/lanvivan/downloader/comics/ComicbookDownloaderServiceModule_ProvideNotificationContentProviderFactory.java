/*
 * Supplies the Comicbook INotificationContentProvider by calling
 * ComicbookDownloaderServiceModule.provideNotificationContentProvider with a Context. get()
 * fetches the Context anew on each call and delegates to the static method, which wraps the module
 * call in a not-null check.
 */
package com.lanvivan.downloader.comics;

import android.content.Context;

import com.lanvivan.domain.model.Comicbook;
import com.lanvivan.downloader.base.notification.INotificationContentProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ComicbookDownloaderServiceModule_ProvideNotificationContentProviderFactory implements Factory<INotificationContentProvider<Comicbook>> {
  private ComicbookDownloaderServiceModule module;

  private Provider<Context> contextProvider;

  public ComicbookDownloaderServiceModule_ProvideNotificationContentProviderFactory(
      ComicbookDownloaderServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static INotificationContentProvider<Comicbook> provideNotificationContentProvider(
      ComicbookDownloaderServiceModule instance, Context context) {
    // A null from the module method becomes a NullPointerException here, rather than a null field
    // in the object that receives it.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationContentProvider(context));
  }

  @Override
  public INotificationContentProvider<Comicbook> get() {
    // No caching: each get() builds through the module again.
    return provideNotificationContentProvider(module, contextProvider.get());
  }
}
