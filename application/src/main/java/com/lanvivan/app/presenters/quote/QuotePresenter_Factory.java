/*
 * Assembles a QuotePresenter in two stages. The constructor receives five usecases resolved at
 * once, plus save-quote and remove-quote usecases wrapped as Lazy.
 * ResourcePresenter_MembersInjector then sets like, comment and report, each as another Lazy.
 * QuotePresenter_MembersInjector repeats only this second stage, for presenters created without
 * this factory.
 */
package com.lanvivan.app.presenters.quote;

import com.lanvivan.app.presenters.activity.ResourcePresenter_MembersInjector;
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.domain.usecase.quote.GetQuotesUsecase;
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase;
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class QuotePresenter_Factory implements Factory<QuotePresenter> {
  private Provider<GetQuotesUsecase> getQuotesUsecaseProvider;
  /**
   * This raw provider and removeQuoteUsecaseProvider reach the presenter only through
   * DoubleCheck.lazy. Their usecases are therefore built on the presenter's first call to get on
   * the Lazy, not when the presenter is made.
   */
  private Provider saveQuoteUsecaseProvider;
  private Provider removeQuoteUsecaseProvider;
  private Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider;
  private Provider<DownloadUsecase> downloadUsecaseProvider;
  private Provider<GetSerialEpisodesUsecase> getSerialEpisodesUsecaseProvider;
  private Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider;
  /**
   * These three raw providers feed members injection rather than the constructor. Their required
   * types come from the ResourcePresenter_MembersInjector setters.
   */
  private Provider likeUsecaseProvider;
  private Provider commentUsecaseProvider;
  private Provider createReportUsecaseProvider;

  public QuotePresenter_Factory(Provider<GetQuotesUsecase> getQuotesUsecaseProvider, Provider saveQuoteUsecaseProvider, Provider removeQuoteUsecaseProvider, Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider, Provider<DownloadUsecase> downloadUsecaseProvider, Provider<GetSerialEpisodesUsecase> getSerialEpisodesUsecaseProvider, Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider, Provider likeUsecaseProvider, Provider commentUsecaseProvider, Provider createReportUsecaseProvider) {
    this.getQuotesUsecaseProvider = getQuotesUsecaseProvider;
    this.saveQuoteUsecaseProvider = saveQuoteUsecaseProvider;
    this.removeQuoteUsecaseProvider = removeQuoteUsecaseProvider;
    this.addToLibraryUsecaseProvider = addToLibraryUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.getSerialEpisodesUsecaseProvider = getSerialEpisodesUsecaseProvider;
    this.privacySettingsUsecaseProvider = privacySettingsUsecaseProvider;
    this.likeUsecaseProvider = likeUsecaseProvider;
    this.commentUsecaseProvider = commentUsecaseProvider;
    this.createReportUsecaseProvider = createReportUsecaseProvider;
  }

  @Override
  public QuotePresenter get() {
    // The argument order is one eager usecase, then two Lazy wrappers (save, then remove), then
    // four eager usecases. Because both Lazy parameters are raw, swapping save and remove would
    // still compile, so this order must track the QuotePresenter constructor.
    QuotePresenter instance = newInstance(getQuotesUsecaseProvider.get(), DoubleCheck.lazy(saveQuoteUsecaseProvider), DoubleCheck.lazy(removeQuoteUsecaseProvider), addToLibraryUsecaseProvider.get(), downloadUsecaseProvider.get(), getSerialEpisodesUsecaseProvider.get(), privacySettingsUsecaseProvider.get());
    // This step must follow construction because it needs the instance. Each get makes new Lazy
    // wrappers, so no cached usecase is shared between presenters through them.
    ResourcePresenter_MembersInjector.injectLikeUsecase(instance, DoubleCheck.lazy(likeUsecaseProvider));
    ResourcePresenter_MembersInjector.injectCommentUsecase(instance, DoubleCheck.lazy(commentUsecaseProvider));
    ResourcePresenter_MembersInjector.injectCreateReportUsecase(instance, DoubleCheck.lazy(createReportUsecaseProvider));
    return instance;
  }

  /**
   * The returned presenter has only its constructor dependencies. Like, comment and report stay
   * unset until one of the members injectors runs on it.
   */
  public static QuotePresenter newInstance(GetQuotesUsecase getQuotesUsecase, Lazy saveQuoteUsecase, Lazy removeQuoteUsecase, AddToLibraryUsecase addToLibraryUsecase, DownloadUsecase downloadUsecase, GetSerialEpisodesUsecase getSerialEpisodesUsecase, PrivacySettingsUsecase privacySettingsUsecase) {
    return new QuotePresenter(getQuotesUsecase, saveQuoteUsecase, removeQuoteUsecase, addToLibraryUsecase, downloadUsecase, getSerialEpisodesUsecase, privacySettingsUsecase);
  }
}
