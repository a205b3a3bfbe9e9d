/*
 * Builds MyMixedBooksListPresenter objects for the dependency injection graph from ten use-case
 * providers. The constructor only stores the providers, and nothing is resolved until get() is
 * called. Each get() asks every provider for a value, in the order the presenter's constructor
 * takes them. It then passes the results to newInstance, which calls that constructor directly.
 * newInstance is static, so a caller that already holds the ten use cases can build a presenter
 * without a factory.
 */
package com.lanvivan.app.presenters.mixedbooks;

import com.lanvivan.domain.usecase.book.HideNewEpisodesIndicatorUsecase;
import com.lanvivan.domain.usecase.book.SaveWatchStatusForBookUsecase;
import com.lanvivan.domain.usecase.book.SyncWatchStatusesUsecase;
import com.lanvivan.domain.usecase.common.GetUserContextUsecase;
import com.lanvivan.domain.usecase.impression.GetImpressionsUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.domain.usecase.mixedbooks.FilterBooksUsecase;
import com.lanvivan.domain.usecase.mixedbooks.GetMixedBooksUsecase;
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase;
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory so the graph can request a presenter through the standard Provider
 * interface. get() never caches, so every call yields a new presenter.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MyMixedBooksListPresenter_Factory implements Factory<MyMixedBooksListPresenter> {
  /**
   * Providers are held rather than their values, so each presenter receives whatever the provider
   * hands out at the moment of get(). Whether that is a shared or a fresh instance depends on the
   * binding behind the provider.
   */
  private final Provider<GetMixedBooksUsecase> mixedBooksUsecaseProvider;

  private final Provider<FilterBooksUsecase> filterBooksUsecaseProvider;

  private final Provider<GetUserContextUsecase> userContextUsecaseProvider;

  private final Provider<DownloadUsecase> downloadUsecaseProvider;

  private final Provider<GetImpressionsUsecase> impressionsUsecaseProvider;

  private final Provider<GetSerialEpisodesUsecase> serialEpisodesUsecaseProvider;

  private final Provider<SaveWatchStatusForBookUsecase> saveWatchStatusUsecaseProvider;

  private final Provider<SyncWatchStatusesUsecase> syncWatchStatusesUsecaseProvider;

  private final Provider<HideNewEpisodesIndicatorUsecase> hideNewEpisodesIndicatorUsecaseProvider;

  private final Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider;

  public MyMixedBooksListPresenter_Factory(
      Provider<GetMixedBooksUsecase> mixedBooksUsecaseProvider,
      Provider<FilterBooksUsecase> filterBooksUsecaseProvider,
      Provider<GetUserContextUsecase> userContextUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<GetImpressionsUsecase> impressionsUsecaseProvider,
      Provider<GetSerialEpisodesUsecase> serialEpisodesUsecaseProvider,
      Provider<SaveWatchStatusForBookUsecase> saveWatchStatusUsecaseProvider,
      Provider<SyncWatchStatusesUsecase> syncWatchStatusesUsecaseProvider,
      Provider<HideNewEpisodesIndicatorUsecase> hideNewEpisodesIndicatorUsecaseProvider,
      Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider) {
    // Assignment only: no provider is called here, so constructing the factory triggers no
    // use-case creation.
    this.mixedBooksUsecaseProvider = mixedBooksUsecaseProvider;
    this.filterBooksUsecaseProvider = filterBooksUsecaseProvider;
    this.userContextUsecaseProvider = userContextUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.impressionsUsecaseProvider = impressionsUsecaseProvider;
    this.serialEpisodesUsecaseProvider = serialEpisodesUsecaseProvider;
    this.saveWatchStatusUsecaseProvider = saveWatchStatusUsecaseProvider;
    this.syncWatchStatusesUsecaseProvider = syncWatchStatusesUsecaseProvider;
    this.hideNewEpisodesIndicatorUsecaseProvider = hideNewEpisodesIndicatorUsecaseProvider;
    this.privacySettingsUsecaseProvider = privacySettingsUsecaseProvider;
  }

  @Override
  public MyMixedBooksListPresenter get() {
    // Java evaluates arguments left to right, so the providers are asked in declaration order,
    // from mixed books to privacy settings. If one throws, the later ones are never called and no
    // presenter is built.
    return newInstance(mixedBooksUsecaseProvider.get(), filterBooksUsecaseProvider.get(), userContextUsecaseProvider.get(), downloadUsecaseProvider.get(), impressionsUsecaseProvider.get(), serialEpisodesUsecaseProvider.get(), saveWatchStatusUsecaseProvider.get(), syncWatchStatusesUsecaseProvider.get(), hideNewEpisodesIndicatorUsecaseProvider.get(), privacySettingsUsecaseProvider.get());
  }

  /**
   * Parameter order mirrors the presenter constructor. The ten types all differ, so a mismatch
   * here would fail to compile rather than silently swap two use cases.
   */
  public static MyMixedBooksListPresenter newInstance(GetMixedBooksUsecase mixedBooksUsecase,
      FilterBooksUsecase filterBooksUsecase, GetUserContextUsecase userContextUsecase,
      DownloadUsecase downloadUsecase, GetImpressionsUsecase impressionsUsecase,
      GetSerialEpisodesUsecase serialEpisodesUsecase,
      SaveWatchStatusForBookUsecase saveWatchStatusUsecase,
      SyncWatchStatusesUsecase syncWatchStatusesUsecase,
      HideNewEpisodesIndicatorUsecase hideNewEpisodesIndicatorUsecase,
      PrivacySettingsUsecase privacySettingsUsecase) {
    return new MyMixedBooksListPresenter(mixedBooksUsecase, filterBooksUsecase, userContextUsecase, downloadUsecase, impressionsUsecase, serialEpisodesUsecase, saveWatchStatusUsecase, syncWatchStatusesUsecase, hideNewEpisodesIndicatorUsecase, privacySettingsUsecase);
  }
}
