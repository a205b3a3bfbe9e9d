/*
 * Creates an AggregatedTopicFragmentPresenter from four use cases: adding to the library,
 * downloading, following a bookshelf and fetching serial episodes. The constructor only stores the
 * four providers and nothing is resolved until get(). get() asks each provider once and passes the
 * results, in the same order, to newInstance.
 */
package com.lanvivan.app.presenters.topics;

import com.lanvivan.domain.usecase.bookshelf.FollowBookshelfUsecase;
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
public final class AggregatedTopicFragmentPresenter_Factory
    implements Factory<AggregatedTopicFragmentPresenter> {
  private Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider;

  private Provider<DownloadUsecase> downloadUsecaseProvider;

  private Provider<FollowBookshelfUsecase> followBookshelfUsecaseProvider;

  private Provider<GetSerialEpisodesUsecase> serialEpisodesUsecaseProvider;

  /**
   * Providers are kept rather than their values, so one factory can build many presenters, each
   * getting whatever its providers return at that moment.
   */
  public AggregatedTopicFragmentPresenter_Factory(
      Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<FollowBookshelfUsecase> followBookshelfUsecaseProvider,
      Provider<GetSerialEpisodesUsecase> serialEpisodesUsecaseProvider) {
    this.addToLibraryUsecaseProvider = addToLibraryUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.followBookshelfUsecaseProvider = followBookshelfUsecaseProvider;
    this.serialEpisodesUsecaseProvider = serialEpisodesUsecaseProvider;
  }

  @Override
  public AggregatedTopicFragmentPresenter get() {
    // No caching happens here: two calls to get() yield two presenters, and the providers decide
    // whether their use cases are shared.
    return newInstance(
        addToLibraryUsecaseProvider.get(),
        downloadUsecaseProvider.get(),
        followBookshelfUsecaseProvider.get(),
        serialEpisodesUsecaseProvider.get());
  }

  /**
   * The argument order must match the presenter constructor; all four parameter types differ, so a
   * swapped pair would not compile.
   */
  public static AggregatedTopicFragmentPresenter newInstance(
      AddToLibraryUsecase addToLibraryUsecase,
      DownloadUsecase downloadUsecase,
      FollowBookshelfUsecase followBookshelfUsecase,
      GetSerialEpisodesUsecase serialEpisodesUsecase) {
    return new AggregatedTopicFragmentPresenter(
        addToLibraryUsecase, downloadUsecase, followBookshelfUsecase, serialEpisodesUsecase);
  }
}
