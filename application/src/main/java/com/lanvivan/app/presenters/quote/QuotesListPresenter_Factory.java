/*
 * Makes a QuotesListPresenter with one eager dependency, the quotes usecase, resolved on each get.
 * The save, remove, like and report usecases are each passed as a DoubleCheck Lazy over their
 * provider. There is no members injection, so everything the presenter gets comes through
 * newInstance and its constructor.
 */
package com.lanvivan.app.presenters.quote;

import com.lanvivan.domain.usecase.quote.GetQuotesUsecase;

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
public final class QuotesListPresenter_Factory implements Factory<QuotesListPresenter> {
  private Provider<GetQuotesUsecase> getQuotesUsecaseProvider;
  private Provider saveQuoteUsecaseProvider;
  private Provider removeQuoteUsecaseProvider;
  private Provider likeUsecaseProvider;
  private Provider createReportUsecaseProvider;

  public QuotesListPresenter_Factory(Provider<GetQuotesUsecase> getQuotesUsecaseProvider, Provider saveQuoteUsecaseProvider, Provider removeQuoteUsecaseProvider, Provider likeUsecaseProvider, Provider createReportUsecaseProvider) {
    this.getQuotesUsecaseProvider = getQuotesUsecaseProvider;
    this.saveQuoteUsecaseProvider = saveQuoteUsecaseProvider;
    this.removeQuoteUsecaseProvider = removeQuoteUsecaseProvider;
    this.likeUsecaseProvider = likeUsecaseProvider;
    this.createReportUsecaseProvider = createReportUsecaseProvider;
  }

  public static QuotesListPresenter_Factory create(Provider<GetQuotesUsecase> getQuotesUsecaseProvider, Provider saveQuoteUsecaseProvider, Provider removeQuoteUsecaseProvider, Provider likeUsecaseProvider, Provider createReportUsecaseProvider) {
    return new QuotesListPresenter_Factory(getQuotesUsecaseProvider, saveQuoteUsecaseProvider, removeQuoteUsecaseProvider, likeUsecaseProvider, createReportUsecaseProvider);
  }

  @Override
  public QuotesListPresenter get() {
    // The four Lazy arguments are raw and in a fixed order: save, remove, like, report. Swapping
    // any two still compiles. Each wrapper builds its usecase on first get and returns that same
    // value afterwards.
    return newInstance(getQuotesUsecaseProvider.get(), DoubleCheck.lazy(saveQuoteUsecaseProvider), DoubleCheck.lazy(removeQuoteUsecaseProvider), DoubleCheck.lazy(likeUsecaseProvider), DoubleCheck.lazy(createReportUsecaseProvider));
  }

  public static QuotesListPresenter newInstance(GetQuotesUsecase getQuotesUsecase, Lazy saveQuoteUsecase, Lazy removeQuoteUsecase, Lazy likeUsecase, Lazy createReportUsecase) {
    // A presenter made this way without the factory needs the caller to supply all four Lazy
    // values in the same order.
    return new QuotesListPresenter(getQuotesUsecase, saveQuoteUsecase, removeQuoteUsecase, likeUsecase, createReportUsecase);
  }
}
