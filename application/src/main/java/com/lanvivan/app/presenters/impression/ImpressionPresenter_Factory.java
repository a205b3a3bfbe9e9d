/*
 * Creates an ImpressionPresenter in two steps: it constructs the presenter with six use cases,
 * then injects three more fields through ResourcePresenter_MembersInjector. Five of the
 * constructor's use cases are fetched at once, while the removal use case and the three injected
 * ones are Lazy handles that resolve only on first use. The nine raw providers are stored once and
 * reused by every get() call, but each call builds fresh Lazy wrappers, so caching is per
 * presenter.
 */
package com.lanvivan.app.presenters.impression;

import com.lanvivan.app.presenters.activity.ResourcePresenter_MembersInjector;
import com.lanvivan.domain.usecase.impression.GetImpressionsUsecase;
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase;
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ImpressionPresenter_Factory implements Factory<ImpressionPresenter> {
  private Provider getImpressionsUsecaseProvider;

  private Provider removeImpressionUsecaseProvider;

  private Provider addToLibraryUsecaseProvider;

  private Provider downloadUsecaseProvider;

  private Provider getSerialEpisodesUsecaseProvider;

  private Provider privacySettingsUsecaseProvider;

  private Provider likeUsecaseProvider;

  private Provider commentUsecaseProvider;

  private Provider createReportUsecaseProvider;

  public ImpressionPresenter_Factory(Provider getImpressionsUsecaseProvider,
      Provider removeImpressionUsecaseProvider, Provider addToLibraryUsecaseProvider,
      Provider downloadUsecaseProvider, Provider getSerialEpisodesUsecaseProvider,
      Provider privacySettingsUsecaseProvider, Provider likeUsecaseProvider,
      Provider commentUsecaseProvider, Provider createReportUsecaseProvider) {
    this.getImpressionsUsecaseProvider = getImpressionsUsecaseProvider;
    this.removeImpressionUsecaseProvider = removeImpressionUsecaseProvider;
    this.addToLibraryUsecaseProvider = addToLibraryUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.getSerialEpisodesUsecaseProvider = getSerialEpisodesUsecaseProvider;
    this.privacySettingsUsecaseProvider = privacySettingsUsecaseProvider;
    this.likeUsecaseProvider = likeUsecaseProvider;
    this.commentUsecaseProvider = commentUsecaseProvider;
    this.createReportUsecaseProvider = createReportUsecaseProvider;
  }

  /**
   * All nine parameters share the raw Provider type, so swapping two of them would still compile;
   * their order must match the constructor's.
   */
  public static ImpressionPresenter_Factory create(Provider getImpressionsUsecaseProvider,
      Provider removeImpressionUsecaseProvider, Provider addToLibraryUsecaseProvider,
      Provider downloadUsecaseProvider, Provider getSerialEpisodesUsecaseProvider,
      Provider privacySettingsUsecaseProvider, Provider likeUsecaseProvider,
      Provider commentUsecaseProvider, Provider createReportUsecaseProvider) {
    return new ImpressionPresenter_Factory(getImpressionsUsecaseProvider,
        removeImpressionUsecaseProvider, addToLibraryUsecaseProvider, downloadUsecaseProvider,
        getSerialEpisodesUsecaseProvider, privacySettingsUsecaseProvider, likeUsecaseProvider,
        commentUsecaseProvider, createReportUsecaseProvider);
  }

  /**
   * A presenter made only through newInstance does not have its like, comment and report members
   * injected; only get() goes on to set them.
   */
  public static ImpressionPresenter newInstance(GetImpressionsUsecase getImpressionsUsecase,
      Lazy removeImpressionUsecase, AddToLibraryUsecase addToLibraryUsecase,
      DownloadUsecase downloadUsecase, GetSerialEpisodesUsecase getSerialEpisodesUsecase,
      PrivacySettingsUsecase privacySettingsUsecase) {
    return new ImpressionPresenter(getImpressionsUsecase, removeImpressionUsecase, addToLibraryUsecase,
        downloadUsecase, getSerialEpisodesUsecase, privacySettingsUsecase);
  }

  @Override
  public ImpressionPresenter get() {
    // Because removal is wrapped in DoubleCheck.lazy, removeImpressionUsecaseProvider.get() runs
    // zero times if no impression is ever removed, and exactly once however many removals follow.
    ImpressionPresenter instance = newInstance((GetImpressionsUsecase) getImpressionsUsecaseProvider.get(), DoubleCheck.lazy(removeImpressionUsecaseProvider), (AddToLibraryUsecase) addToLibraryUsecaseProvider.get(), (DownloadUsecase) downloadUsecaseProvider.get(), (GetSerialEpisodesUsecase) getSerialEpisodesUsecaseProvider.get(), (PrivacySettingsUsecase) privacySettingsUsecaseProvider.get());
    // Injection has to come after construction because it writes into the built instance, so any
    // read of these three fields inside the constructor happens before they are set here.
    ResourcePresenter_MembersInjector.injectLikeUsecase(instance, DoubleCheck.lazy(likeUsecaseProvider));
    ResourcePresenter_MembersInjector.injectCommentUsecase(instance, DoubleCheck.lazy(commentUsecaseProvider));
    // Each Lazy here is new for every get(), so two presenters never share a cached report use
    // case.
    ResourcePresenter_MembersInjector.injectCreateReportUsecase(instance, DoubleCheck.lazy(createReportUsecaseProvider));
    return instance;
  }
}
