/*
 * Assembles a SeriesPresenter from ten separate use cases and services. The constructor only
 * stores one provider per dependency and resolves none of them; get() pulls one instance from each
 * provider and passes them all to newInstance, the single place that calls the presenter
 * constructor. Constructing the factory therefore builds no dependency, and each get() call
 * produces a separate presenter.
 */
package com.lanvivan.app.presenters.series;

import com.lanvivan.account.SessionManager;
import com.lanvivan.domain.usecase.common.ReceivePushesUsecase;
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase;
import com.lanvivan.domain.usecase.series.FollowSeriesUsecase;
import com.lanvivan.domain.usecase.series.GetBookResourceUsecase;
import com.lanvivan.domain.usecase.series.GetSeriesUsecase;
import com.lanvivan.domain.usecase.series.GetSeriesVariantsUsecase;
import com.lanvivan.domain.usecase.user.GetUsersUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class SeriesPresenter_Factory implements Factory<SeriesPresenter> {
  // One provider per presenter dependency; these fields are assigned once in the constructor and
  // read only by get().
  private Provider<GetSeriesUsecase> seriesUsecaseProvider;

  private Provider<GetBookResourceUsecase> bookResourceUsecaseProvider;

  private Provider<ReceivePushesUsecase> receivePushesUsecaseProvider;

  private Provider<FollowSeriesUsecase> followSeriesUsecaseProvider;

  private Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider;

  private Provider<DownloadUsecase> downloadUsecaseProvider;

  private Provider<GetUsersUsecase> getUsersUsecaseProvider;

  private Provider<SessionManager> sessionManagerProvider;

  private Provider<GetSerialEpisodesUsecase> serialEpisodesUsecaseProvider;

  private Provider<GetSeriesVariantsUsecase> seriesVariantsUsecaseProvider;

  // Each provider is stored without being invoked, so creating the factory builds none of the
  // dependencies; a null provider is not rejected here and would only fail when get() dereferences
  // it.
  public SeriesPresenter_Factory(Provider<GetSeriesUsecase> seriesUsecaseProvider,
      Provider<GetBookResourceUsecase> bookResourceUsecaseProvider,
      Provider<ReceivePushesUsecase> receivePushesUsecaseProvider,
      Provider<FollowSeriesUsecase> followSeriesUsecaseProvider,
      Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<GetUsersUsecase> getUsersUsecaseProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<GetSerialEpisodesUsecase> serialEpisodesUsecaseProvider,
      Provider<GetSeriesVariantsUsecase> seriesVariantsUsecaseProvider) {
    this.seriesUsecaseProvider = seriesUsecaseProvider;
    this.bookResourceUsecaseProvider = bookResourceUsecaseProvider;
    this.receivePushesUsecaseProvider = receivePushesUsecaseProvider;
    this.followSeriesUsecaseProvider = followSeriesUsecaseProvider;
    this.addToLibraryUsecaseProvider = addToLibraryUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.getUsersUsecaseProvider = getUsersUsecaseProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.serialEpisodesUsecaseProvider = serialEpisodesUsecaseProvider;
    this.seriesVariantsUsecaseProvider = seriesVariantsUsecaseProvider;
  }

  // Lets callers that already hold every dependency build the presenter directly; the arguments
  // are forwarded positionally, so their order must match the SeriesPresenter constructor's
  // parameter order.
  public static SeriesPresenter newInstance(
      GetSeriesUsecase seriesUsecase,
      GetBookResourceUsecase bookResourceUsecase,
      ReceivePushesUsecase receivePushesUsecase,
      FollowSeriesUsecase followSeriesUsecase,
      AddToLibraryUsecase addToLibraryUsecase,
      DownloadUsecase downloadUsecase,
      GetUsersUsecase getUsersUsecase,
      SessionManager sessionManager,
      GetSerialEpisodesUsecase serialEpisodesUsecase,
      GetSeriesVariantsUsecase seriesVariantsUsecase) {
    return new SeriesPresenter(
        seriesUsecase,
        bookResourceUsecase,
        receivePushesUsecase,
        followSeriesUsecase,
        addToLibraryUsecase,
        downloadUsecase,
        getUsersUsecase,
        sessionManager,
        serialEpisodesUsecase,
        seriesVariantsUsecase);
  }

  @Override
  public SeriesPresenter get() {
    // Java evaluates these arguments left to right, so the providers run in the listed order, from
    // the series use case to the variants use case; if one throws, the later ones are never
    // invoked and no presenter is built.
    return newInstance(
        seriesUsecaseProvider.get(),
        bookResourceUsecaseProvider.get(),
        receivePushesUsecaseProvider.get(),
        followSeriesUsecaseProvider.get(),
        addToLibraryUsecaseProvider.get(),
        downloadUsecaseProvider.get(),
        getUsersUsecaseProvider.get(),
        sessionManagerProvider.get(),
        serialEpisodesUsecaseProvider.get(),
        seriesVariantsUsecaseProvider.get());
  }
}
