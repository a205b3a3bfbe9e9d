/*
 * Builds ComicsReaderActivityPresenter objects from fourteen dependency providers. The constructor
 * only stores the providers. Each get() resolves all fourteen and hands them to the static
 * newInstance, which calls the presenter's constructor. newInstance can also be called directly
 * with ready-made dependencies, bypassing the providers.
 */
package com.lanvivan.app.comics;

import com.lanvivan.app.comics.data.downloader.ImageDownloaderFactory;
import com.lanvivan.domain.usecase.comicbook.ChangeComicbookStateUsecase;
import com.lanvivan.domain.usecase.comicbook.ComicbookFilesUsecase;
import com.lanvivan.domain.usecase.comicbook.ComicbookMetaUsecase;
import com.lanvivan.domain.usecase.comicbook.GetLocalComicbookImageUseCase;
import com.lanvivan.domain.usecase.comicbook.RemoveComicbookUsecase;
import com.lanvivan.domain.usecase.comicbook.SaveComicbookProgressUseCase;
import com.lanvivan.domain.usecase.comicbook.SaveViewingUsecase;
import com.lanvivan.domain.usecase.impression.GetImpressionsUsecase;
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.domain.usecase.series.FollowSeriesUsecase;
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase;
import com.lanvivan.domain.utils.subscription.SubscriptionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ComicsReaderActivityPresenter_Factory implements Factory<ComicsReaderActivityPresenter> {
  /**
   * Fourteen provider fields, one for each presenter constructor argument. They are kept
   * unresolved, so building this factory creates no use cases, managers or downloader factories.
   * Values are only requested inside get().
   */
  private final Provider<ComicbookMetaUsecase> comicbookMetaUsecaseProvider;

  private final Provider<ComicbookFilesUsecase> comicbookFilesUsecaseProvider;

  private final Provider<SaveComicbookProgressUseCase> saveComicbookProgressUseCaseProvider;

  private final Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider;

  private final Provider<DownloadUsecase> downloadUsecaseProvider;

  private final Provider<ChangeComicbookStateUsecase> changeComicbookStateUsecaseProvider;

  private final Provider<RemoveComicbookUsecase> removeComicbookUsecaseProvider;

  private final Provider<SaveViewingUsecase> saveViewingUsecaseProvider;

  private final Provider<SubscriptionManager> subscriptionManagerProvider;

  private final Provider<ImageDownloaderFactory> imageDownloaderFactoryProvider;

  private final Provider<GetLocalComicbookImageUseCase> getLocalComicbookImageUseCaseProvider;

  private final Provider<GetImpressionsUsecase> getImpressionsUsecaseProvider;

  private final Provider<FollowSeriesUsecase> followSeriesUsecaseProvider;

  private final Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider;

  /**
   * Parameter order matches the field order and the argument order of newInstance. Each of the
   * fourteen types is distinct, so two swapped providers would fail to compile rather than
   * silently cross-wire.
   */
  public ComicsReaderActivityPresenter_Factory(Provider<ComicbookMetaUsecase> comicbookMetaUsecaseProvider,
      Provider<ComicbookFilesUsecase> comicbookFilesUsecaseProvider,
      Provider<SaveComicbookProgressUseCase> saveComicbookProgressUseCaseProvider,
      Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<ChangeComicbookStateUsecase> changeComicbookStateUsecaseProvider,
      Provider<RemoveComicbookUsecase> removeComicbookUsecaseProvider,
      Provider<SaveViewingUsecase> saveViewingUsecaseProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider,
      Provider<ImageDownloaderFactory> imageDownloaderFactoryProvider,
      Provider<GetLocalComicbookImageUseCase> getLocalComicbookImageUseCaseProvider,
      Provider<GetImpressionsUsecase> getImpressionsUsecaseProvider,
      Provider<FollowSeriesUsecase> followSeriesUsecaseProvider,
      Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider) {
    this.comicbookMetaUsecaseProvider = comicbookMetaUsecaseProvider;
    this.comicbookFilesUsecaseProvider = comicbookFilesUsecaseProvider;
    this.saveComicbookProgressUseCaseProvider = saveComicbookProgressUseCaseProvider;
    this.addToLibraryUsecaseProvider = addToLibraryUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.changeComicbookStateUsecaseProvider = changeComicbookStateUsecaseProvider;
    this.removeComicbookUsecaseProvider = removeComicbookUsecaseProvider;
    this.saveViewingUsecaseProvider = saveViewingUsecaseProvider;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
    this.imageDownloaderFactoryProvider = imageDownloaderFactoryProvider;
    this.getLocalComicbookImageUseCaseProvider = getLocalComicbookImageUseCaseProvider;
    this.getImpressionsUsecaseProvider = getImpressionsUsecaseProvider;
    this.followSeriesUsecaseProvider = followSeriesUsecaseProvider;
    this.privacySettingsUsecaseProvider = privacySettingsUsecaseProvider;
  }

  /**
   * Each call constructs a fresh presenter with new. Whether its dependencies are fresh or shared
   * depends on what each provider returns, which this class does not control.
   */
  @Override
  public ComicsReaderActivityPresenter get() {
    // Providers are asked left to right, one call each. If, say, the tenth provider throws, the
    // first nine values have already been obtained, the last four providers are never called, and
    // no presenter is created.
    return newInstance(comicbookMetaUsecaseProvider.get(), comicbookFilesUsecaseProvider.get(), saveComicbookProgressUseCaseProvider.get(), addToLibraryUsecaseProvider.get(), downloadUsecaseProvider.get(), changeComicbookStateUsecaseProvider.get(), removeComicbookUsecaseProvider.get(), saveViewingUsecaseProvider.get(), subscriptionManagerProvider.get(), imageDownloaderFactoryProvider.get(), getLocalComicbookImageUseCaseProvider.get(), getImpressionsUsecaseProvider.get(), followSeriesUsecaseProvider.get(), privacySettingsUsecaseProvider.get());
  }

  /**
   * Static entry point that skips the providers. Callers supply all fourteen dependencies
   * directly, in the presenter constructor's parameter order. No argument is checked for null
   * here.
   */
  public static ComicsReaderActivityPresenter newInstance(ComicbookMetaUsecase comicbookMetaUsecase,
      ComicbookFilesUsecase comicbookFilesUsecase,
      SaveComicbookProgressUseCase saveComicbookProgressUseCase,
      AddToLibraryUsecase addToLibraryUsecase, DownloadUsecase downloadUsecase,
      ChangeComicbookStateUsecase changeComicbookStateUsecase,
      RemoveComicbookUsecase removeComicbookUsecase, SaveViewingUsecase saveViewingUsecase,
      SubscriptionManager subscriptionManager, ImageDownloaderFactory imageDownloaderFactory,
      GetLocalComicbookImageUseCase getLocalComicbookImageUseCase,
      GetImpressionsUsecase getImpressionsUsecase, FollowSeriesUsecase followSeriesUsecase,
      PrivacySettingsUsecase privacySettingsUsecase) {
    // The argument list must track the presenter constructor exactly. Adding or reordering a
    // constructor parameter requires the same change in the fields, the constructor, get() and
    // this call.
    return new ComicsReaderActivityPresenter(comicbookMetaUsecase, comicbookFilesUsecase, saveComicbookProgressUseCase, addToLibraryUsecase, downloadUsecase, changeComicbookStateUsecase, removeComicbookUsecase, saveViewingUsecase, subscriptionManager, imageDownloaderFactory, getLocalComicbookImageUseCase, getImpressionsUsecase, followSeriesUsecase, privacySettingsUsecase);
  }
}
