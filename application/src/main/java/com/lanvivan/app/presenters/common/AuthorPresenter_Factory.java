/*
 * Assembles an AuthorPresenter from six use cases, each pulled from its own typed provider when
 * get() runs. The providers are fixed at construction and shared by every presenter this factory
 * makes. The static newInstance takes use cases that are already built, so the same constructor
 * can be reached without providers. create does exactly what the public constructor does.
 */
package com.lanvivan.app.presenters.common;

import com.lanvivan.domain.usecase.authors.SubscribeToAuthorUseCase;
import com.lanvivan.domain.usecase.common.GetAuthorUsecase;
import com.lanvivan.domain.usecase.common.GetAuthorWorksUsecase;
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AuthorPresenter_Factory implements Factory<AuthorPresenter> {
  /**
   * All six fields are final and generically typed, so get() passes each provider's value straight
   * to newInstance with no cast.
   */
  private final Provider<GetAuthorUsecase> getAuthorUsecaseProvider;

  private final Provider<SubscribeToAuthorUseCase> subscribeToAuthorUseCaseProvider;

  private final Provider<GetAuthorWorksUsecase> getAuthorWorksUsecaseProvider;

  private final Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider;

  private final Provider<DownloadUsecase> downloadUsecaseProvider;

  private final Provider<GetSerialEpisodesUsecase> getSerialEpisodesUsecaseProvider;

  public AuthorPresenter_Factory(Provider<GetAuthorUsecase> getAuthorUsecaseProvider,
      Provider<SubscribeToAuthorUseCase> subscribeToAuthorUseCaseProvider,
      Provider<GetAuthorWorksUsecase> getAuthorWorksUsecaseProvider,
      Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<GetSerialEpisodesUsecase> getSerialEpisodesUsecaseProvider) {
    this.getAuthorUsecaseProvider = getAuthorUsecaseProvider;
    this.subscribeToAuthorUseCaseProvider = subscribeToAuthorUseCaseProvider;
    this.getAuthorWorksUsecaseProvider = getAuthorWorksUsecaseProvider;
    this.addToLibraryUsecaseProvider = addToLibraryUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.getSerialEpisodesUsecaseProvider = getSerialEpisodesUsecaseProvider;
  }

  /**
   * Static equivalent of the constructor with no null check, so a null provider only shows up as a
   * NullPointerException once get() reaches it.
   */
  public static AuthorPresenter_Factory create(
      Provider<GetAuthorUsecase> getAuthorUsecaseProvider,
      Provider<SubscribeToAuthorUseCase> subscribeToAuthorUseCaseProvider,
      Provider<GetAuthorWorksUsecase> getAuthorWorksUsecaseProvider,
      Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<GetSerialEpisodesUsecase> getSerialEpisodesUsecaseProvider) {
    return new AuthorPresenter_Factory(
        getAuthorUsecaseProvider,
        subscribeToAuthorUseCaseProvider,
        getAuthorWorksUsecaseProvider,
        addToLibraryUsecaseProvider,
        downloadUsecaseProvider,
        getSerialEpisodesUsecaseProvider);
  }

  /** Proxies {@link AuthorPresenter#AuthorPresenter} */
  public static AuthorPresenter newInstance(
      GetAuthorUsecase getAuthorUsecase,
      SubscribeToAuthorUseCase subscribeToAuthorUseCase,
      GetAuthorWorksUsecase getAuthorWorksUsecase,
      AddToLibraryUsecase addToLibraryUsecase,
      DownloadUsecase downloadUsecase,
      GetSerialEpisodesUsecase getSerialEpisodesUsecase) {
    return new AuthorPresenter(
        getAuthorUsecase,
        subscribeToAuthorUseCase,
        getAuthorWorksUsecase,
        addToLibraryUsecase,
        downloadUsecase,
        getSerialEpisodesUsecase);
  }

  @Override
  public AuthorPresenter get() {
    // Java evaluates these arguments left to right, so the providers are called in their declared
    // order; if the fourth one throws, the first three have already produced values and no
    // presenter is built. Each call to get() repeats all six provider calls.
    return newInstance(
        getAuthorUsecaseProvider.get(),
        subscribeToAuthorUseCaseProvider.get(),
        getAuthorWorksUsecaseProvider.get(),
        addToLibraryUsecaseProvider.get(),
        downloadUsecaseProvider.get(),
        getSerialEpisodesUsecaseProvider.get());
  }
}
