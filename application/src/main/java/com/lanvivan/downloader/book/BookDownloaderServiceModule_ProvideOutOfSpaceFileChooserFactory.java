/*
 * Supplies the IOutOfSpaceFileChooser by calling the book downloader module's no-argument provider
 * method.
 */
package com.lanvivan.downloader.book;

import com.lanvivan.downloader.base.resolver.space.IOutOfSpaceFileChooser;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookDownloaderServiceModule_ProvideOutOfSpaceFileChooserFactory implements Factory<IOutOfSpaceFileChooser> {
  private BookDownloaderServiceModule module;

  @Override
  public IOutOfSpaceFileChooser get() {
    // No providers are needed, because the chooser depends only on the held module.
    return provideOutOfSpaceFileChooser(module);
  }

  public static IOutOfSpaceFileChooser provideOutOfSpaceFileChooser(
      BookDownloaderServiceModule instance) {
    // A null returned by the module becomes a NullPointerException rather than being passed on.
    return Preconditions.checkNotNullFromProvides(instance.provideOutOfSpaceFileChooser());
  }
}
