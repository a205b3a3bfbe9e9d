package com.lanvivan.app.presenters.quote;

import com.lanvivan.domain.usecase.quote.GetQuotesUsecase;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Dagger factory for QuotesListPresenter. Only the usecase is resolved eagerly; the other four
 * dependencies arrive as Lazy.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class QuotesListPresenter_Factory implements Factory<QuotesListPresenter> {
  private Provider<GetQuotesUsecase> getQuotesUsecaseProvider;
  private Provider firstLazyProvider;
  private Provider secondLazyProvider;
  private Provider thirdLazyProvider;
  private Provider fourthLazyProvider;

  public QuotesListPresenter_Factory(Provider<GetQuotesUsecase> getQuotesUsecaseProvider, Provider firstLazyProvider, Provider secondLazyProvider, Provider thirdLazyProvider, Provider fourthLazyProvider) {
    this.getQuotesUsecaseProvider = getQuotesUsecaseProvider;
    this.firstLazyProvider = firstLazyProvider;
    this.secondLazyProvider = secondLazyProvider;
    this.thirdLazyProvider = thirdLazyProvider;
    this.fourthLazyProvider = fourthLazyProvider;
  }

  public static QuotesListPresenter_Factory create(Provider<GetQuotesUsecase> getQuotesUsecaseProvider, Provider firstLazyProvider, Provider secondLazyProvider, Provider thirdLazyProvider, Provider fourthLazyProvider) {
    return new QuotesListPresenter_Factory(getQuotesUsecaseProvider, firstLazyProvider, secondLazyProvider, thirdLazyProvider, fourthLazyProvider);
  }

  @Override
  public QuotesListPresenter get() {
    // The four raw Lazy arguments are positional and the compiler cannot tell them apart, so their
    // order must follow the constructor exactly.
    return newInstance(getQuotesUsecaseProvider.get(), DoubleCheck.lazy(firstLazyProvider), DoubleCheck.lazy(secondLazyProvider), DoubleCheck.lazy(thirdLazyProvider), DoubleCheck.lazy(fourthLazyProvider));
  }

  public static QuotesListPresenter newInstance(GetQuotesUsecase getQuotesUsecase, Lazy lazy, Lazy lazy2, Lazy lazy3, Lazy lazy4) {
    return new QuotesListPresenter(getQuotesUsecase, lazy, lazy2, lazy3, lazy4);
  }
}
