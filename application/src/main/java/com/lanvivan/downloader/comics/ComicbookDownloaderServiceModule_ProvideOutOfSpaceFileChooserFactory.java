/*
 * Provides the comic downloader's IOutOfSpaceFileChooser by handing a ComicbookFilesUsecase to
 * ComicbookDownloaderServiceModule.provideOutOfSpaceFileChooser. get() pulls the use case from its
 * Provider and routes through the static method, so both entry points share the same null check.
 */
package com.lanvivan.downloader.comics;

import com.lanvivan.domain.usecase.comicbook.ComicbookFilesUsecase;
import com.lanvivan.downloader.base.resolver.space.IOutOfSpaceFileChooser;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ComicbookDownloaderServiceModule_ProvideOutOfSpaceFileChooserFactory implements Factory<IOutOfSpaceFileChooser> {
  private ComicbookDownloaderServiceModule module;

  private Provider<ComicbookFilesUsecase> usecaseProvider;

  public ComicbookDownloaderServiceModule_ProvideOutOfSpaceFileChooserFactory(
      ComicbookDownloaderServiceModule module, Provider<ComicbookFilesUsecase> usecaseProvider) {
    this.module = module;
    this.usecaseProvider = usecaseProvider;
  }

  public static IOutOfSpaceFileChooser provideOutOfSpaceFileChooser(
      ComicbookDownloaderServiceModule instance, ComicbookFilesUsecase usecase) {
    // A null result is refused with a NullPointerException, so the module method must return an
    // instance.
    return Preconditions.checkNotNullFromProvides(instance.provideOutOfSpaceFileChooser(usecase));
  }

  @Override
  public IOutOfSpaceFileChooser get() {
    return provideOutOfSpaceFileChooser(module, usecaseProvider.get());
  }
}
